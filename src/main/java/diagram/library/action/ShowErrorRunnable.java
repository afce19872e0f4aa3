package diagram.library.action;

import app.diagram.library.ui.DiagramLibraryUiMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;

class ShowErrorRunnable implements Runnable {
	
	/** The message. */
	private final String message;
	
	/** The status. */
	private final IStatus status;
	final LibraryCommandHost owner;

	/**
	 * Instantiates a new show error runnable.
	 *
	 * @param gtpcm the gtpcm
	 * @param message the message
	 * @param status the status
	 */
	ShowErrorRunnable(LibraryCommandHost gtpcm, String message, IStatus status) {
		this.owner = gtpcm;
		this.message = message;
		this.status = status;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		ErrorDialog.openError(
			owner.window.getShell(),
			DiagramLibraryUiMessages.NewProjectHandler_errorTitle,
			message,
			status );
	}
}
