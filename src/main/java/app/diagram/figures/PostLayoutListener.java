package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutListener;
import org.eclipse.swt.widgets.Display;

class PostLayoutListener extends LayoutListener.Stub {
	PostLayoutListener(TextFigure owner) {
		this.owner = owner;
	}

	final TextFigure owner;

	/**
	 * Hands the follow-up work to the UI thread once layout has finished.
	 */
	@Override
	public void postLayout(IFigure container) {
		Display.getCurrent().asyncExec(new ClientAreaRefresher(this));
	}

	static TextFigure getOwner(PostLayoutListener listener) {
		return listener.owner;
	}
}
