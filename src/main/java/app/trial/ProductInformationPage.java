/*
 * A single wizard page whose content is one wrapping label with the trial-expired message, in a
 * one-column grid.
 */
package app.trial;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.core.CommonMessages;

/**
 * The expired-trial wizard's page that tells the user the trial has ended.
 */
public class ProductInformationPage extends WizardPage {

	public ProductInformationPage() {
		super(ProductInformationPage.class.getName());
		setTitle(CommonMessages.TrialExpiredDialog_title);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		Label message = new Label(composite, SWT.WRAP);
		message.setText(CommonMessages.TrialExpiredDialog_message);
		// The container shows only the control given here; without it the page has nothing to
		// display.
		setControl(composite);
	}

	/**
	 * The cast holds only when the page was added to an ExpiredWizard; another wizard type throws
	 * ClassCastException, and a page not yet added gives null.
	 */
	static ExpiredWizard getWizard(ProductInformationPage page) {
		return (ExpiredWizard) page.getWizard();
	}
}
