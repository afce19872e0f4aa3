package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Draw2D 3.2 forms of calls the figures make that 3.2 has no member for: a precise rectangle from
 * four values, and a rectangle filled with the background colour and outlined with the foreground colour.
 */
final class PreciseShapes {

	private PreciseShapes() {
	}

	static PrecisionRectangle rectangle(double x, double y, double width, double height) {
		PrecisionRectangle r = new PrecisionRectangle();
		r.setX(x);
		r.setY(y);
		r.setWidth(width);
		r.setHeight(height);
		return r;
	}

	static void drawFillRectangle(Graphics graphics, Rectangle r) {
		graphics.fillRectangle(r);
		graphics.drawRectangle(r);
	}

	static void drawFillRoundRectangle(Graphics graphics, Rectangle r, int arcWidth, int arcHeight) {
		graphics.fillRoundRectangle(r, arcWidth, arcHeight);
		graphics.drawRoundRectangle(r, arcWidth, arcHeight);
	}
}
