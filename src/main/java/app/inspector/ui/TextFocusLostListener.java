/*
 * On focus loss, applies the section's text only if the section's updating flag is set.
 * TextModifyListener sets that flag on every edit, so leaving an unedited field applies nothing.
 */
package app.inspector.ui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class TextFocusLostListener extends FocusAdapter {
	
	final TextPropertySection textPropertySection;

	TextFocusLostListener(TextPropertySection textPropertySection) {
		this.textPropertySection = textPropertySection;
	}

	@Override
	public void focusLost(FocusEvent focusEvent) {

		if (TextPropertySection.isUpdating(textPropertySection)) {
			TextPropertySection.applyText(textPropertySection);

		}
	}
	
}
