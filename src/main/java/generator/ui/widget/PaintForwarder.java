/*
 * Paint listener that passes each paint event for its wheel to ScaleWheel.forwardPaint, which
 * draws the wheel.
 */
package generator.ui.widget;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class PaintForwarder implements PaintListener {
	final ScaleWheel wheel;

	PaintForwarder(ScaleWheel wheel) {
		this.wheel = wheel;
	}

	public void paintControl(PaintEvent e) {
		ScaleWheel.forwardPaint(wheel, e);
	}
}
