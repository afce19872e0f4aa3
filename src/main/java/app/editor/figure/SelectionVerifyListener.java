/*
 * Verify listener that, for each edit, reads the editor's current text and splits it into the part
 * before event.start and the part after event.end, leaving the event itself unchanged.
 */
package app.editor.figure;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

class SelectionVerifyListener implements VerifyListener {
    final DirectTextEditManager owner;

    SelectionVerifyListener(DirectTextEditManager owner) {
        this.owner = owner;
    }

    @Override
    public void verifyText(VerifyEvent event) {
        String text = ((Text) DirectTextEditManager.cellEditorOf(owner).getControl()).getText();
        // String.substring throws StringIndexOutOfBoundsException if the event offsets fall
        // outside the current text.
        String prefix = text.substring(0, event.start);
        String postfix = text.substring(event.end, text.length());

        if (prefix == null) {
            prefix = ""; //$NON-NLS-1$
        }
        if (postfix == null) {
            postfix = ""; //$NON-NLS-1$
        }
    }
}
