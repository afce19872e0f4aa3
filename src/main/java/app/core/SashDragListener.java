package app.core;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;

/**
 * Moves the sash of a {@link SplitViewPart} to where it is dragged, keeping both sides visible.
 */
class SashDragListener implements Listener {
	// The narrowest either side may become, in pixels.
	private static final int MIN_WIDTH = 20;

	final SplitViewPart part;
	private final Sash sash;
	private final Composite parent;
	private final FormData sashFormData;

	SashDragListener(SplitViewPart pPart, Sash pSash, Composite pParent, FormData pSashFormData) {
		part = pPart;
		sash = pSash;
		parent = pParent;
		sashFormData = pSashFormData;
	}

	public void handleEvent(Event e) {
		Rectangle sashRect = sash.getBounds();
		Rectangle area = parent.getClientArea();
		int right = area.width - sashRect.width - MIN_WIDTH;
		e.x = Math.max(Math.min(e.x, right), MIN_WIDTH);
		if (e.detail != SWT.DRAG && e.x != sashRect.x) {
			sashFormData.left = new FormAttachment(0, e.x);
			parent.layout();
			part.onSashMoved(e.x);
		}
	}
}
