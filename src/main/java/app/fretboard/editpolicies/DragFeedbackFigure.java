/*
 * Draws drag feedback as a rectangle whose fill is half transparent, setting alpha 128 out of 255
 * before the usual fill.
 */
package app.fretboard.editpolicies;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;

/**
 * The translucent ghost shown while notes are dragged.
 */
class DragFeedbackFigure extends RectangleFigure {

	final NonResizableNotePolicy owner;

	DragFeedbackFigure(NonResizableNotePolicy owner) {
		this.owner = owner;
	}

	@Override
	protected void fillShape(Graphics graphics) {
		graphics.setAlpha(128);
		super.fillShape(graphics);
	}
}
