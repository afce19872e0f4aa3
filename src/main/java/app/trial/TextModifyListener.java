/*
 * Revalidates the owning ExpiredWizard each time a text widget it is attached to changes its
 * contents.
 */
package app.trial;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextModifyListener implements ModifyListener {
	final ExpiredWizard wizard;

	TextModifyListener(ExpiredWizard pExpiredWizard) {
		wizard = pExpiredWizard;
	}

	public void modifyText(ModifyEvent pEvent) {
		 wizard.validate();
	}


}
