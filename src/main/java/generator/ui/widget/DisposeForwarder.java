/*
 * Dispose listener that hands each dispose event for its wheel to ScaleWheel.forwardDispose, which
 * releases the wheel's colors.
 */
package generator.ui.widget;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeForwarder implements DisposeListener {
	final ScaleWheel wheel;

	DisposeForwarder(ScaleWheel wheel) {
		this.wheel = wheel;
	}

	public void widgetDisposed(DisposeEvent e) {
		ScaleWheel.forwardDispose(wheel, e);
	}
}
