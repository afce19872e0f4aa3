package app.core;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the input dialog's text on every edit.
 */
class InputTextListener implements ModifyListener {
	final InputDialog dialog;

	InputTextListener(InputDialog pDialog) {
		dialog = pDialog;
	}

	public void modifyText(ModifyEvent pEvent) {
		dialog.validate();
	}
}
