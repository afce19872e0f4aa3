/*
 * Runs the gauge section's applyGaugeSelection on both a normal and a default selection, so both
 * events have the same effect.
 */
package app.inspector.sections;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RefreshSectionListener implements SelectionListener {
	
	final StringGaugeSection section;
	
	RefreshSectionListener(StringGaugeSection section) {
		this.section = section;
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		section.applyGaugeSelection();
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		section.applyGaugeSelection();
	}
	
}
