/*
 * A draw2d LightweightSystem tied to an SWT Canvas that keeps its own reference to the canvas so
 * it can register its own listeners: one EventHandler for mouse, focus, dispose, wheel and
 * accessibility events, a ResizeAdapter for size changes and a PaintHandler for painting. The
 * canvas is only known once setControl has run, so addListeners depends on that call coming first.
 */
package app.instruments.wizard;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;

class CanvasLightweightSystem extends LightweightSystem {

    /**
     * Constructor for CanvasLightweightSystem.
     */
    public CanvasLightweightSystem() {
        super();
    }

    /**
     * @see org.eclipse.draw2d.LightweightSystem#setControl(Canvas)
     */
    @Override
    public void setControl( Canvas canvas ) {
        // Assigned before the superclass call, because draw2d's setControl goes on to call
        // addListeners, which reads this field.
        this.canvas = canvas;
        super.setControl(canvas);
    }

    /**
     * @see org.eclipse.draw2d.LightweightSystem#addListeners()
     */
    protected void addListeners() {
        EventHandler eventhandler = createEventHandler();
        canvas.getAccessible().addAccessibleListener(eventhandler);
        canvas.getAccessible().addAccessibleControlListener(eventhandler);
        canvas.addMouseListener(eventhandler);
        canvas.addMouseMoveListener(eventhandler);
        canvas.addMouseTrackListener(eventhandler);
        canvas.addFocusListener(eventhandler);
        canvas.addDisposeListener(eventhandler);
        canvas.addListener(SWT.MouseWheel, eventhandler);
        canvas.addControlListener(new ResizeAdapter(this));
        canvas.addListener(SWT.Paint, new PaintHandler(this));
    }

    /**
     * Lets the resize listener trigger the protected resize handling.
     * 
     * @param theSystem
     *            The LightweightSystem
     */
    static void handleResize( CanvasLightweightSystem theSystem ) {
        theSystem.controlResized();
    }

    private Canvas canvas;

}
