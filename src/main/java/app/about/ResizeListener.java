/*
 * Keeps the scrolled about text wrapping to the current width. Whenever the content composite is
 * resized, it lays the content out again and computes the height needed at its client width. It
 * sets that height as the scroller's minimum, with a fixed minimum width of 432. The boolean array
 * shared with AboutDialog acts as a re-entry guard.
 */
package app.about;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

class ResizeListener extends ControlAdapter {

	final AboutDialog dialog;
	
	private final boolean[] resizeGuard;
	
	private final Composite content;
	
	private final ScrolledComposite scrolledContent;
	
	ResizeListener(AboutDialog dlg, boolean[] resizeGe, Composite comp, ScrolledComposite scrolledComp){
		this.dialog = dlg;
		this.resizeGuard = resizeGe;
		this.content = comp;
		this.scrolledContent = scrolledComp;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
	 */
	public void controlResized(ControlEvent e) {
		// setMinSize below can resize the content again; the guard makes that nested event return
		// at once.
		if (resizeGuard[0])
			return;
		resizeGuard[0] = true;
		// recompute the content height for the current width
		// so the text re-wraps.
		content.layout(true);
		int width = content.getClientArea().width;
		Point newSize = content.computeSize(width, SWT.DEFAULT);
		// For example, text needing 600 pixels at the current width makes the scroller's minimum
		// 432 by 600, so vertical bars appear when the view is shorter.
		scrolledContent.setMinSize(432, newSize.y);
		resizeGuard[0] = false;

	}
}
