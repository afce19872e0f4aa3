package app.instruments.wizard;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

/**
 * A listener for resizing events.
 */
class ResizeAdapter extends ControlAdapter {

	/* An instance of the owner class. */
	final CanvasLightweightSystem owner;

	ResizeAdapter(CanvasLightweightSystem lw) {
		super();
		this.owner = lw;
	}

	public void controlResized(ControlEvent event) {
		CanvasLightweightSystem.handleResize(this.owner);
	}

}
