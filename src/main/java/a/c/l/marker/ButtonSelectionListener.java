package a.c.l.marker;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Button selection listener of a sub-section.
 *  
 * Executes the command of the sub-section when its button gets selected.
 *
 */
class ButtonSelectionListener extends SelectionAdapter {

	final AbstractColourOptionSection section;
	
	ButtonSelectionListener(AbstractColourOptionSection s) {
		section = s;
	}
	
	public void widgetSelected(SelectionEvent e)
	{
		// Only selection events are processed, deselection events are ignored.
		if (((Button)e.widget).getSelection()) {
			section.model.getCommandStack().execute(section.createCommand());
		}
		
	}
}
