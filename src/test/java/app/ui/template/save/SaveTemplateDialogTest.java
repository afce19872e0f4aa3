/*
 * Opens the save-template dialog and types into its name field. It checks that OK stays disabled
 * and no name is given while the text is blank. Once the text has content, OK is enabled and the
 * name comes back trimmed.
 */
package app.ui.template.save;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class SaveTemplateDialogTest {

	/**
	 * Gives the first Text found in a depth-first search, or null when the tree holds none.
	 */
	private static Text text(Control control) {
		if (control instanceof Text) {
			return (Text) control;
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			Text found = text(child);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	void okWaitsForANonBlankNameWhichIsTrimmed() {
		Shell shell = new Shell(Display.getDefault());
		SaveTemplateDialog dialog = new SaveTemplateDialog(shell, null, "Diagram");
		dialog.create();
		Text name = text(dialog.getShell());
		// Text.setText sends a Modify event at once, so the dialog's check runs before the
		// assertion below.
		name.setText("  ");
		assertFalse(SaveTemplateDialog.getButton(dialog, IDialogConstants.OK_ID).isEnabled());
		// A name made only of spaces counts as no name at all, so getTemplateName gives null.
		assertNull(dialog.getTemplateName());
		name.setText(" Mine ");
		assertTrue(SaveTemplateDialog.getButton(dialog, IDialogConstants.OK_ID).isEnabled());
		// The surrounding spaces are dropped from the name that is given back.
		assertEquals("Mine", dialog.getTemplateName());
		shell.dispose();
	}
}
