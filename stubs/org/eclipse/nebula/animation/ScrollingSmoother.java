/*
 * Stand-in for the outside library Nebula Animation (org.eclipse.nebula.animation.ScrollingSmoother), which no
 * registry serves. Written for this project with plain SWT, with only the members the project calls.
 */
package org.eclipse.nebula.animation;

import org.eclipse.nebula.animation.movement.ExpoOut;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Scrollable;

/** Takes over the mouse wheel of a control and moves its vertical scroll bar; this stand-in scrolls at once. */
public class ScrollingSmoother {
	private final Scrollable control;
	private final Listener wheel = this::scroll;

	public ScrollingSmoother(Scrollable control, ExpoOut movement) {
		this.control = control;
	}

	public void smoothControl(boolean smooth) {
		control.removeListener(SWT.MouseVerticalWheel, wheel);
		if (smooth)
			control.addListener(SWT.MouseVerticalWheel, wheel);
	}

	private void scroll(Event e) {
		ScrollBar bar = control.getVerticalBar();
		if (bar == null || !bar.isEnabled())
			return;
		e.doit = false;
		bar.setSelection(bar.getSelection() - e.count * bar.getIncrement());
		bar.notifyListeners(SWT.Selection, new Event());
	}
}
