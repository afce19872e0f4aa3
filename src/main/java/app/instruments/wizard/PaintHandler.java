/*
 * Forwards the graphics context of each SWT paint event to the CanvasLightweightSystem, which
 * draws its figures with it.
 */
package app.instruments.wizard;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PaintHandler implements Listener {
    final CanvasLightweightSystem system;

    PaintHandler(CanvasLightweightSystem system) {
        super();
        this.system = system;
    }

    public void handleEvent( Event event ) {
        system.paint(event.gc);
    }
}
