/*
 * Applies the border section's thickness through the static BorderPropertySection.applyThickness
 * whenever the control it is attached to loses focus.
 */
package app.inspector.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class FocusLostListener extends FocusAdapter {

	final BorderPropertySection borderPropertySection;
	
	FocusLostListener(BorderPropertySection borderPropertySection) {
		this.borderPropertySection = borderPropertySection;
	}
	
	@Override
	public void focusLost(FocusEvent focusEvent) {
		BorderPropertySection.applyThickness(borderPropertySection);
	}

}
