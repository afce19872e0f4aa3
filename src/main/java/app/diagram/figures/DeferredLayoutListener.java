/*
 * Listens to a FretboardFigure2's layout on behalf of a ViewController: each invalidation
 * refreshes the owner, and a layout call detaches this listener and queues a
 * LayoutListenerAttacher, given this listener and the figure, on the UI thread.
 */
package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.swt.widgets.Display;

class DeferredLayoutListener extends LayoutListener.Stub {
	DeferredLayoutListener(ViewController owner, FretboardFigure2 figure) {
		this.owner = owner;
		this.layoutTarget = figure;
	}

	final ViewController owner;
	private final FretboardFigure2 layoutTarget;

	@Override
	public void invalidate(IFigure container) {
		ViewController.refreshOwner(owner);
	}

	/**
	 * Stops listening and hands the follow-up work to the UI thread.
	 */
	@Override
	public boolean layout(IFigure container) {
		// Detached before the task is queued, so later layouts of the figure reach this listener
		// only if something adds it again.
		layoutTarget.removeLayoutListener(this);
		Display.getCurrent().asyncExec(new LayoutListenerAttacher(this, layoutTarget));
		// Returning false leaves the actual layout to the container.
		return false;
	}

	static ViewController getOwner(DeferredLayoutListener listener) {
		return listener.owner;
	}
}
