package app.diagram.core.license;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Tells the user that the trial version does not allow what was asked for.
 */
public class TrialDialog extends MessageDialog {
	public TrialDialog( Shell parent, String message, String title ) {
		super( parent, title, null, message, INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0 );
	}
}
