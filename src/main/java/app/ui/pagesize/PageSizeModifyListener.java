package app.ui.pagesize;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * A modify listener for the height or width input field.
 */
class PageSizeModifyListener implements ModifyListener {

    final CustomPageSizeDialog dialog;

    /**
     * Creates the modify listener for the height or width input field.
     *
     * @param dialog
     *            the dialog which wants to listen to modifications of the input fields.
     */
    PageSizeModifyListener(CustomPageSizeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Enables or disables the OK button depending on whether the input values are within range.
     */
    @Override
    public void modifyText(ModifyEvent e) {
        dialog.updateOkButton();
    }
}
