/*
 * Applies the border thickness on a default selection, such as Enter in a text field; plain
 * selections do nothing.
 */
package app.inspector.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DefaultSelectionListener extends SelectionAdapter
{
	final BorderPropertySection owner;
	
	DefaultSelectionListener(BorderPropertySection section)
	{
		owner = section;
	}

	public void widgetDefaultSelected(SelectionEvent event)
	{
		BorderPropertySection.applyThickness(owner);
	}
}
