/*
 * Checks that `InputDialog` disables OK while its validator reports an error, and returns the
 * typed text when OK is pressed.
 */
package app.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class InputDialogTest {

	@Test
	void theValidatorsErrorDisablesOkAndOkGivesTheText() {
		Shell shell = new Shell(Display.getDefault());
		// The validator returns a message for blank or whitespace-only text and null otherwise.
		InputDialog dialog = new InputDialog(shell, "Rename", "Name:", "Old",
				text -> text.trim().isEmpty() ? "A name is needed." : null);
		// `create` builds the controls without opening the dialog, so the test can drive them
		// directly.
		dialog.create();
		// " " trims to empty, the validator returns its message, and OK is disabled.
		dialog.getText().setText(" ");
		assertFalse(dialog.getOkButton().isEnabled());
		dialog.getText().setText("New");
		assertTrue(dialog.getOkButton().isEnabled());
		// Pressing OK stores the field's text as the dialog's value.
		dialog.buttonPressed(IDialogConstants.OK_ID);
		assertEquals("New", dialog.getValue());
		shell.dispose();
	}
}
