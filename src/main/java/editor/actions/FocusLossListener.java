/*
 * Clears the owning PropertiesPage's focused flag whenever its control loses focus; gaining focus
 * does nothing.
 */
package editor.actions;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FocusLossListener implements FocusListener {

	final PropertiesPage owner;

	FocusLossListener(PropertiesPage owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		PropertiesPage.setFocused(owner, false);
	}
}
