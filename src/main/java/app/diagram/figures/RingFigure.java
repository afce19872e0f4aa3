package app.diagram.figures;

import app.dot.editor.ui.ResourceManagerProvider;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PrecisionRectangle;

/**
 * The "O" note-marker shape: an unfilled ring, as drawn for an open string. Its label shows where the
 * fretboard draws notes and intervals on open strings (see PainterSelector).
 */
class RingFigure extends AbstractBoxFigure implements SpecialContentFigure {

	RingFigure(NoteFigure owner, ResourceManagerProvider resources, boolean filled) {
		super(owner, resources, filled);
	}

	@Override
	protected void fillShape(Graphics graphics) {
		// a ring is hollow
	}

	@Override
	protected void paintShape(Graphics graphics) {
		PrecisionRectangle r = new PrecisionRectangle(getBounds());
		shrinkByHalf(r, 2 * graphics.getLineWidth());
		graphics.drawOval(r);
	}
}
