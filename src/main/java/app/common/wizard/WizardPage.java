package app.common.wizard;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page that validates its fields and marks the wrong ones with an
 * error decoration.
 */
public abstract class WizardPage extends org.eclipse.jface.wizard.WizardPage {

	protected WizardPage(String pageName, String title, ImageDescriptor image) {
		super(pageName, title, image);
	}

	/** An error decoration on the control, hidden until shown. */
	protected ControlDecoration createDecoration(Control control, String message) {
		ControlDecoration decoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP);
		decoration.setImage(FieldDecorationRegistry.getDefault()
				.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage());
		decoration.setDescriptionText(message);
		decoration.hide();
		return decoration;
	}

	public boolean isControlCreated() {
		return getControl() != null;
	}

	/** Validates the page and passes its outcome on. */
	public boolean isPageValid() {
		return validatePage(true);
	}

	/**
	 * Checks the fields, shows the errors and sets whether the page is
	 * complete; with displayMessage the outcome goes to the next page too.
	 */
	protected abstract boolean validatePage(boolean displayMessage);
}
