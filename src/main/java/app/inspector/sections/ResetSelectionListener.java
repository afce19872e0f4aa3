/*
 * Button listener that asks the owning InstrumentSection to reload its views. The event itself is
 * not inspected.
 */
package app.inspector.sections;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetSelectionListener extends SelectionAdapter
{
	final InstrumentSection owner;

	ResetSelectionListener(InstrumentSection owner)
	{
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e)
	{
		InstrumentSection.reloadViews(owner);
	}
}
