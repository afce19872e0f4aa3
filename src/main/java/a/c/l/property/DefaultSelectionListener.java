package a.c.l.property;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Action on default selection is the same as focus lost.
 *
 */
class DefaultSelectionListener extends SelectionAdapter {

	final MarginSection owner;
	
	DefaultSelectionListener(MarginSection s) {
		owner = s;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		owner.applyText();
	}
}
