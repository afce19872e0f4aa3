/*
 * Deferred resize step posted by KeyReleaseListener. It sizes the direct-edit Text control to its
 * current text.
 */
package app.editor.figure;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;

class ValidateRunnable implements Runnable {
    final KeyReleaseListener owner;

    ValidateRunnable(KeyReleaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CellEditor editor = DirectTextEditManager.cellEditorOf(KeyReleaseListener.getOwner(this.owner));

        // Because the runnable runs after the key event, the editor may have closed in between. A
        // null editor, a null control or a disposed control ends the run without resizing.
        if (editor == null || editor.getControl() == null || editor.getControl().isDisposed()) {
            return;
        }
        Text text = (Text) editor.getControl();

        DirectTextEditManager.adjustSizeOf(KeyReleaseListener.getOwner(this.owner), text, text.getText());
    }
}
