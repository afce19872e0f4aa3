/*
 * Marks the text section as updating on every modification; TextFocusLostListener checks this flag
 * before applying the text when focus leaves.
 */
package app.inspector.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextModifyListener implements ModifyListener {

	final TextPropertySection textPropertySection;

	TextModifyListener(TextPropertySection textPropertySection) {
		this.textPropertySection = textPropertySection;
	}
	
	@Override
	public void modifyText(ModifyEvent modifyEvent) {

		TextPropertySection.setUpdating(textPropertySection, true);
	}

}
