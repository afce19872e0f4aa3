package app.core.common.ui;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * A wizard page that checks its input and marks fields with decorations.
 */
public abstract class BaseWizardPage extends WizardPage {
	private boolean inputValid;

	protected BaseWizardPage(String pageName, String title, ImageDescriptor image) {
		super(pageName, title, image);
	}

	/** A hidden information decoration beside the control. */
	protected ControlDecoration createInfoDecoration(Control control, String message, int position) {
		return createDecoration(control, message, position, FieldDecorationRegistry.DEC_INFORMATION);
	}

	/** A hidden error decoration beside the control. */
	protected ControlDecoration createErrorDecoration(Control control, String message, int position) {
		return createDecoration(control, message, position, FieldDecorationRegistry.DEC_ERROR);
	}

	private ControlDecoration createDecoration(Control control, String message, int position, String id) {
		ControlDecoration decoration = new ControlDecoration(control, position | SWT.TOP);
		decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(id).getImage());
		decoration.setDescriptionText(message);
		decoration.hide();
		return decoration;
	}

	/**
	 * Checks the input, showing what is wrong.
	 * @return true if the input is valid
	 */
	protected abstract boolean validatePage(boolean recursive);

	/** Checks the input and lets the page be completed only when it is valid. */
	public boolean validate() {
		inputValid = validatePage(true);
		setPageComplete(inputValid);
		return inputValid;
	}

	/** The result of the last {@link #validate()}; false before the first. */
	public boolean isInputValid() {
		return inputValid;
	}
}
