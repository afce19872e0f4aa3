/*
 * On widget disposal, releases the wizard's image, image font and form toolkit, each only if
 * present, and clears each reference so a second dispose event finds nothing left to release.
 */
package app.trial;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class WidgetDisposeListener implements DisposeListener {
	final ExpiredWizard wizard;

	WidgetDisposeListener(ExpiredWizard pExpiredWizard) {
		wizard = pExpiredWizard;
	}

	public void widgetDisposed(DisposeEvent pEvent) {
		// Clearing the reference after dispose keeps later code from reaching an already released
		// SWT resource.
		if(ExpiredWizard.getImage(wizard)!=null) {
			ExpiredWizard.getImage(wizard).dispose();
			ExpiredWizard.setImage(wizard, null);
		}
		if(ExpiredWizard.getImageFont(wizard)!=null) {
			ExpiredWizard.getImageFont(wizard).dispose();
			ExpiredWizard.setImageFont(wizard, null);
		}
		if (ExpiredWizard.getToolkit(wizard) != null) {
			ExpiredWizard.getToolkit(wizard).dispose();
			ExpiredWizard.setToolkit(wizard, null);
		}
	}


}
