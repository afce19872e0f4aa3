/*
 * Dispose listener that a ResizingCellEditorLocator attaches to its Text control.
 */
package app.editor.figure;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeHandler implements DisposeListener {
    final ResizingCellEditorLocator owner;

    DisposeHandler(ResizingCellEditorLocator owner) {
        this.owner = owner;
    }

    public void widgetDisposed(DisposeEvent e) {
        // Clearing both locator flags and detaching from the disposed widget makes the next
        // control passed to relocate get a fresh listener and a fresh scroll-bar widening.
        ResizingCellEditorLocator.setAdjusted(this.owner, false);
        e.widget.removeDisposeListener(this);
        ResizingCellEditorLocator.setBoundsSet(this.owner, false);
    }
}
