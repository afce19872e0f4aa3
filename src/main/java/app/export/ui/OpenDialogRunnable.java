/*
 * Runnable that opens the given MessageDialog when run; the page reference is only stored, never
 * used.
 */
package app.export.ui;

import org.eclipse.jface.dialogs.MessageDialog;

class OpenDialogRunnable implements Runnable {
    final ExportPage page;
    private final MessageDialog dialog;

    OpenDialogRunnable(ExportPage page, MessageDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    public void run() {
        dialog.open();
    }
}
