package scale.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;

/**
 * Follows the name typed on the name page: saving needs a name, and a new name
 * has to be confirmed again if it exists.
 */
class ScaleNameListener implements ModifyListener {
	private final ScaleNameWizardPage page;

	ScaleNameListener(ScaleNameWizardPage page) {
		this.page = page;
	}

	public void modifyText(ModifyEvent e) {
		boolean named = ScaleNameWizardPage.getNameText(page).getText().trim().length() > 0;
		Button save = ScaleNameWizardPage.getSaveButton(page);
		save.setEnabled(named);
		if (!named) {
			save.setSelection(false);
		}
		ScaleNameWizardPage.setOverwritePrompted(page, false);
		ScaleNameWizardPage.revalidate(page);
	}
}
