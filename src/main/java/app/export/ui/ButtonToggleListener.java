/*
 * Enables the owning sort dialog's OK button (button id 0, IDialogConstants.OK_ID) when table
 * validation passes, and disables it when validation fails; the failure message is ignored.
 */
package app.export.ui;

import app.common.table.ValidationListener;

class ButtonToggleListener implements ValidationListener {
    final ExportSortDialog dialog;

    ButtonToggleListener(ExportSortDialog dialog) {
        this.dialog = dialog;
    }

    public void onValidationFailed(String s) {
        ExportSortDialog.buttonAt(dialog, 0).setEnabled(false);
    }

    public void onValidationPassed() {
        ExportSortDialog.buttonAt(dialog, 0).setEnabled(true);
    }
}
