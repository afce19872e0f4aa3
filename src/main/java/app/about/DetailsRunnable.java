package app.about;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.about.InstallationDialog;

/**
 * Opens the installation details (features, plug-ins, configuration) over the about dialog.
 */
class DetailsRunnable implements Runnable {
	final AboutDialog dialog;

	DetailsRunnable(AboutDialog pDialog) {
		dialog = pDialog;
	}

	public void run() {
		new InstallationDialog(dialog.getShell(), PlatformUI.getWorkbench().getActiveWorkbenchWindow()).open();
	}
}
