/*
 * Moves focus to the chooser's button, then opens the colour dialog, whenever it is selected.
 */
package app.inspector.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FocusOnSelectListener extends SelectionAdapter
{
	final ColorChooserControl owner;
	
	FocusOnSelectListener(ColorChooserControl control)
	{
		owner = control;
	}
	public void widgetSelected(SelectionEvent event)
	{
		owner.getButtonOf().setFocus();
		owner.openColorDialog();
	}
}
