package scale.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Checks the name page again when saving is switched on or off.
 */
class ScaleSaveListener extends SelectionAdapter {
	private final ScaleNameWizardPage page;

	ScaleSaveListener(ScaleNameWizardPage page) {
		this.page = page;
	}

	public void widgetSelected(SelectionEvent e) {
		ScaleNameWizardPage.revalidate(page);
	}
}
