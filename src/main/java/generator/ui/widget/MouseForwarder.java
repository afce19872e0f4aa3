/*
 * Mouse listener that passes double-click, press and release events for its wheel to the matching
 * ScaleWheel static forwarders, which then call the wheel's private handlers.
 */
package generator.ui.widget;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class MouseForwarder implements MouseListener {
	final ScaleWheel wheel;

	MouseForwarder(ScaleWheel wheel) {
		this.wheel = wheel;
	}

	public void mouseDoubleClick(MouseEvent e) {
		ScaleWheel.forwardDoubleClick(wheel, e);
	}

	public void mouseDown(MouseEvent e) {
		ScaleWheel.forwardMouseDown(wheel, e);
	}

	public void mouseUp(MouseEvent e) {
		ScaleWheel.forwardMouseUp(wheel, e);
	}
}
