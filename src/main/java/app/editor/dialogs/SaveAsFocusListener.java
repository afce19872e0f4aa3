/*
 * When the file name field loses focus, asks the dialog to append the supported extension if the
 * typed name lacks it.
 */
package app.editor.dialogs;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class SaveAsFocusListener extends FocusAdapter {
    
    final NdeSaveAsDialog dialog;
    
    SaveAsFocusListener(NdeSaveAsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void focusLost(FocusEvent e) {
        NdeSaveAsDialog.appendExtensionIfNeeded(dialog);
    }
}
