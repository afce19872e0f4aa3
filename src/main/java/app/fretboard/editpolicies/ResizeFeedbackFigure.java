package app.fretboard.editpolicies;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;

/**
 * The translucent ghost shown while a fretboard is resized.
 */
class ResizeFeedbackFigure extends RectangleFigure {

	final ResizableFeedbackPolicy owner;

	ResizeFeedbackFigure(ResizableFeedbackPolicy owner) {
		this.owner = owner;
	}

	@Override
	protected void fillShape(Graphics graphics) {
		graphics.setAlpha(128);
		super.fillShape(graphics);
	}
}
