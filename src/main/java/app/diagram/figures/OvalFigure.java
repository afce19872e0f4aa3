/*
 * Draws a box figure as an ellipse inscribed in its bounds and restricts hit testing to that
 * ellipse. fillShape and paintShape inset the bounds with inset according to the line width. In
 * inverted style they draw nested rings, and highlightAll adds one more. In colour-pair style the
 * left half uses the accent colour and the right half the shadow colour. debugBounds adds a bounds
 * fill and crosshairs.
 */
package app.diagram.figures;

import app.dot.editor.ui.Preferences;
import app.dot.editor.ui.ResourceManagerProvider;
import app.model.FigureStyle;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

class OvalFigure extends AbstractBoxFigure {

	/**
	 * When true, fillShape paints the whole bounds in a system colour and paintShape draws
	 * crosshairs through the inset and full bounds.
	 */
	private static boolean debugBounds = false;

	public OvalFigure(NoteFigure owner, ResourceManagerProvider resources,
			boolean acceptsDrop) {
		super(owner, resources, acceptsDrop);
		setLabelLayout(Preferences.useNewLayout ? new LabelLocator(this) : new TextLabelLayout(this));
	}

	@Override
	public boolean containsPoint(int x, int y) {
		if (!super.containsPoint(x, y)) {
			return false;
		}
		/*
		 * Inside the ellipse inscribed in the bounds (scaled by 1024):
		 */
		Rectangle r = getBounds();
		long cornerx = x - r.x - r.width/2;
		long cornery = y - r.y - r.height/2;
		// Each squared offset is divided by the squared full side and scaled by 1024, so the edge
		// sums to 256. For a 40x40 circle, offset (14,14) gives 125 + 125 = 250, which lies
		// inside.
		cornerx = (cornerx*cornerx << 10) / (r.width*r.width);
		cornery = (cornery*cornery << 10) / (r.height*r.height);
		return cornerx + cornery <= 0x100;
	}
	
	@Override
	protected void fillShape(Graphics ar) {
		boolean b = highlightAll;
		// Saving state here and restoring it at the end keeps the colour and line width changes
		// from reaching later painting.
		ar.pushState();
		if (debugBounds) {
			ar.setBackgroundColor(Display.getDefault().getSystemColor(5));
			ar.fillRectangle(getBounds());
		}
		super.fillShape(ar);
		if (isOpaque()) {
			if (getBounds().width < 20) {
				ar.setLineWidth(1);
			}
			PrecisionRectangle r1 = new PrecisionRectangle(getBounds());
			Color bgColor = ar.getBackgroundColor();
			ar.setBackgroundColor(owner.getParentBackground());
			if (isInvertedEnabled()) {
				// inset moves each side by half its argument, so this ring is one line width in
				// from the bounds, filled with the parent background.
				inset(r1, 2.0f * ar.getLineWidth());
				ar.fillOval(r1);
				ar.setBackgroundColor(bgColor);
				inset(r1, 4.0f * ar.getLineWidth());
				if (b) {
					inset(r1, 2.0f * ar.getLineWidth());
					ar.fillOval(r1);
					ar.setBackgroundColor(bgColor);
				}
			} else {
				inset(r1, 2.0f * ar.getLineWidth());
				ar.fillOval(r1);
				ar.setBackgroundColor(bgColor);
			}
			if (!filled && FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption()) {
				//  Each half in one colour of the pair:
				ar.setBackgroundColor(owner.getAccentColorOrDefault());
				// Angles run counterclockwise from three o'clock: the accent half spans 85 to 275
				// degrees and the shadow half 270 to 90, drawn second over the 5-degree overlaps.
				ar.fillArc(r1, 85, 190);
				ar.setBackgroundColor(owner.getShadowColorOrDefault());
				ar.fillArc(r1, 270, 180);
				ar.setForegroundColor(owner.getAccentColorOrDefault());
				ar.setBackgroundColor(owner.getShadowColorOrDefault());
				if (b) {
					ar.fillOval(r1);
				}
			} else {
				ar.fillOval(r1);
			}
		}
		ar.popState();
	}

	/**
	 * In colour-pair style the outline uses the same two arcs as the fill, and only highlightAll
	 * adds a full oval in the shadow colour.
	 */
	protected final void drawOutline(Graphics ar, Rectangle r1) {
		if (FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption()) {
			ar.setForegroundColor( owner.getAccentColorOrDefault() );
			ar.drawArc( r1, 85, 190 );
			ar.setForegroundColor(owner.getShadowColorOrDefault());
			ar.drawArc(r1, 270, 180);
			if (!highlightAll) {
				return;
			}
		}
		ar.drawOval(r1);
	}

	@Override
	protected void paintShape(Graphics ar) {
		if (getBounds().width < 20) {
			ar.setLineWidth(1);
		}
		PrecisionRectangle r = new PrecisionRectangle(getBounds());
		
		// The inner ring sits two line widths inside the outer one, and highlightAll adds a third
		// ring one line width further in.
		if (isInvertedEnabled()) {
			inset(r, 2.0f * ar.getLineWidth());
			drawOutline(ar, r);
			inset(r, 4.0f * ar.getLineWidth());
			drawOutline(ar, r);
			if (highlightAll) {
				inset(r, 2.0f * ar.getLineWidth());
				drawOutline(ar, r);
			}
		} else {
			inset(r, 2.0f * ar.getLineWidth());
			drawOutline(ar, r);
		}
		if (debugBounds) {
			drawCrosshair(ar, r);
			ar.setForegroundColor(Display.getDefault().getSystemColor(
					9));
			drawCrosshair(ar, getBounds());
		}
	}

	protected final void inset(PrecisionRectangle r1, double d) {
		/*
		 * Inset each side by half of d, rounded down:
		 */
		double d1 = Math.floor(d / 2);
		r1.setX(r1.preciseX + d1);
		r1.setY(r1.preciseY + d1);
		r1.setWidth(r1.preciseWidth - d1 * 2);
		r1.setHeight(r1.preciseHeight - d1 * 2);
	}

	/**
	 * Draws a cross through the centre of the rectangle.
	 */
	private  static void drawCrosshair(Graphics ar, Rectangle r1) {
		ar.setLineWidth(1);
		ar.drawLine(r1.x + r1.width / 2, r1.y, r1.x + r1.width / 2, r1.y + r1.height);
		ar.drawLine(r1.x, r1.y + r1.height / 2, r1.x + r1.width, r1.y + r1.height / 2);
	}

	static Rectangle boundsOf(OvalFigure f) {
		return f.bounds;
	}

}
