package app.common;

import org.eclipse.jface.dialogs.IInputValidator;
import app.core.InputDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the name of a new resource.
 */
public class NameInputDialog extends InputDialog {

	public NameInputDialog(Shell parent, String title, String message, String initialName, IInputValidator validator) {
		super(parent, title, message, initialName, validator);
	}

	/** The name entered, once the dialog was closed with OK. */
	public String getInputName() {
		return getValue();
	}
}
