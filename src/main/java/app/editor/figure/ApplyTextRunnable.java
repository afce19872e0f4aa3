/*
 * Runnable that asks the owning DirectTextEditManager to resize the given Text control to fit the
 * text it holds when run.
 */
package app.editor.figure;

import org.eclipse.swt.widgets.Text;

class ApplyTextRunnable implements Runnable {
    final DirectTextEditManager owner;
    private final Text text;

    ApplyTextRunnable(DirectTextEditManager owner, Text text) {
        this.owner = owner;
        this.text = text;

    }

    public void run() {
        DirectTextEditManager.adjustSizeOf(owner, text, text.getText());
    }
}
