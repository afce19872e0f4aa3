/*
 * Draws a box figure as a diamond whose four corners sit on the centre lines of an inset
 * rectangle, with getPoints exposing the same diamond as a polyline. paintShape and fillShape both
 * shrink the bounds by the line width first. In inverted style they produce an outer diamond and a
 * smaller inner one. In colour-pair style they split the diamond into a left half in the accent
 * colour and a right half in the shadow colour. highlightAll decides whether the whole polygon is
 * also drawn on top.
 */
package app.diagram.figures;

import app.dot.editor.ui.Preferences;
import app.dot.editor.ui.ResourceManagerProvider;
import app.model.FigureStyle;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

class DiamondFigure extends AbstractBoxFigure implements PolylineFigure {

	public DiamondFigure(NoteFigure owner, ResourceManagerProvider resources,
			boolean acceptsDrop) {
		super(owner, resources, acceptsDrop);
		// The label layout is fixed at construction from the preference, so changing the
		// preference later does not affect existing figures.
		setLabelLayout(Preferences.useNewLayout ? new WideLabelLayout(this) : new ScaledLabelLayout(this));
	}

	@Override
	public PointList getPoints() {
		Rectangle r = shrinkBoundsByTwo(Rectangle.SINGLETON);
		// Inverted style replaces the shrunk bounds with the client area shrunk by one pixel per
		// side.
		if (isInvertedEnabled()) {
			r = getClientArea( Rectangle.SINGLETON );
			r.shrink(1, 1);
		}
		return diamondPoints( r );
	}

	private PointList diamondPoints(Rectangle r) {
		PointList pl = new PointList();
		Point center = r.getCenter();
		// Half the shorter side keeps the diamond square and inside r, e.g. a 40x20 rectangle at
		// (0,0) gives additive 10 and points (20,0), (10,10), (20,20), (30,10), always in the
		// order top, left, bottom, right.
		int additive = Math.min(r.width, r.height) / 2;
		pl.addPoint(center.getCopy().translate(0, -additive));
		pl.addPoint(center.getCopy().translate(-additive, 0));
		pl.addPoint(center.getCopy().translate(0, additive));
		pl.addPoint(center.getCopy().translate(additive, 0));
		return pl;
	}

	@Override
	protected void paintShape(Graphics graphics) {
		// Figures narrower than 20 pixels are drawn with a one-pixel line.
		if (getBounds().width < 20) {
			graphics.setLineWidth(1);
		}
		PrecisionRectangle r = new PrecisionRectangle();
		r = (PrecisionRectangle) shrinkBoundsByLine(r, graphics);
		shrinkByHalf(r, graphics.getLineWidth());
		if (isInvertedEnabled()) {
			r = (PrecisionRectangle) getClientArea( r );
			shrinkByHalf(r, graphics.getLineWidth());
			drawOutline(graphics, r);
			shrinkByHalf(r, 4.0f * graphics.getLineWidth());
			drawOutline(graphics, r);
			// Without highlightAll, inverted style stops after the two outlines; with it, the
			// inner diamond is outlined once more below.
			if (!highlightAll) {
				return;
			}
		}
		drawOutline(graphics, r);
	}

	private void drawOutline(Graphics graphics, Rectangle r) {
		PointList pl = diamondPoints( r );
		if (FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption()) {
			// With points top, left, bottom, right, removing the last leaves top-left-bottom for
			// the accent edges; putting the right point in place of the left then gives
			// top-right-bottom for the shadow edges.
			Point p = pl.removePoint(pl.size() - 1);
			graphics.setForegroundColor(owner.getAccentColorOrDefault());
			graphics.drawPolyline(pl);
			pl.removePoint(1);
			pl.insertPoint(p, 1);
			graphics.setForegroundColor(owner.getShadowColorOrDefault());
			graphics.drawPolyline(pl);
			if (!highlightAll) {
				return;
			}
		}
		graphics.drawPolygon(pl);
	}
	
	@SuppressWarnings("unused")
	private String describePoints(PointList pl) {
		String s = "";
		for (int i = 0; i < pl.size(); i++) {
			s = String.valueOf(s) + pl.getPoint(i) + separator;
		}
		return s;
	}

	static {
		char[] ciphertext = "".toCharArray();
		for ( int i = 0; i < ciphertext.length; i ++ ) {
			int key;
			switch ( i % 5 ) {
				case 0: key = 98; break;
				case 1: key = 90; break;
				case 2: key = 26; break;
				case 3: key = 10; break;
				default: key = 110; break;
			}
			ciphertext[i] ^= key;
		}
		separator = new String( ciphertext ).intern();
	}
	
	private static final String separator;

	@Override
	protected void fillShape(Graphics graphics) {
		super.fillShape(graphics);
		if (isOpaque()) {
			PrecisionRectangle r = new PrecisionRectangle();
			r = (PrecisionRectangle) shrinkBoundsByLine(r, graphics);
			if (r.width < 20) {
				graphics.setLineWidth(1);
			}
			shrinkByHalf(r, graphics.getLineWidth());
			// The outer diamond is filled with the parent background, then r is shrunk twice to
			// match the inner outline that paintShape draws.
			if (isInvertedEnabled()) {
				r = (PrecisionRectangle) getClientArea( r );
				Color oldColour = graphics.getBackgroundColor();
				graphics.setBackgroundColor(owner.getParentBackground());
				graphics.fillPolygon(diamondPoints( r ));
				graphics.setBackgroundColor(oldColour);
				shrinkByHalf(r, graphics.getLineWidth());
				shrinkByHalf(r, 4.0f * graphics.getLineWidth());
			}
			PointList pl = diamondPoints( r );
			if (!filled && FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption()) {
				// Removing the right point fills the left triangle in the accent colour; appending
				// it back and dropping the left point fills top-bottom-right in the shadow colour.
				Point point1 = pl.removePoint(pl.size() - 1);
				graphics.setBackgroundColor(owner.getAccentColorOrDefault());
				graphics.fillPolygon(pl);

				pl.addPoint(point1);
				pl.removePoint(1);
				graphics.setBackgroundColor(owner.getShadowColorOrDefault());
				graphics.fillPolygon(pl);
				if (!highlightAll) {
					return;
				}
			}
			graphics.fillPolygon(pl);
		}
	}

	/**
	 * Gives package code direct access to the figure's bounds field.
	 */
	static Rectangle boundsOf(DiamondFigure f) { return f.bounds; }

}
