/*
 * Radio-button listener that copies the Integer stored as the clicked widget's data into
 * PrintSettingsDialog's static fit mode.
 */
package editor.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Widget;

@SuppressWarnings("javadoc")
class FitModeListener extends SelectionAdapter {
	
	final PrintSettingsDialog owner;
	
	FitModeListener(PrintSettingsDialog owner) {
		
		super();
		this.owner = owner;
		
	}
	
	@Override
	public void widgetSelected(final SelectionEvent e) {
		
		Widget widget = e.widget;
		Object data = widget.getData();
		// Each button must carry an Integer via setData; other data throws ClassCastException, and
		// null data throws NullPointerException.
		PrintSettingsDialog.setFitMode(((Integer) data).intValue());
		
	}
	
} // class FitModeListener
