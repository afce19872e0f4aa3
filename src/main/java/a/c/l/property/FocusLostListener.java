package a.c.l.property;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Applies the margin text when the field loses the focus.
 *
 */
class FocusLostListener extends FocusAdapter {

	final MarginSection owner;
	
	FocusLostListener(MarginSection s) {
		owner = s;
	}
	
	public void focusLost(FocusEvent e) {
		owner.applyText();
	}
}
