/*
 * Key listener for the direct-edit Text control that reacts only to key releases.
 */
package app.editor.figure;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

class KeyReleaseListener implements KeyListener {

    final DirectTextEditManager owner;

    KeyReleaseListener(DirectTextEditManager owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent event) {

    }

    /**
     * asyncExec runs ValidateRunnable later on the display's UI thread, after the current key
     * event has been handled, rather than inside the listener.
     */
    private void scheduleUpdate() {
        Text text = (Text) DirectTextEditManager.cellEditorOf(owner).getControl();

        text.getDisplay().asyncExec(new ValidateRunnable(this));
    }

    @Override
    public void keyReleased(KeyEvent event) {
        scheduleUpdate();
    }

    /**
     * Returns the manager that owns the given listener.
     */
    static DirectTextEditManager getOwner(KeyReleaseListener listener) {
        return listener.owner;
    }

}
