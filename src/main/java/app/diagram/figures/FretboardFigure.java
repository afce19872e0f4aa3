/*
 * Paints a box figure whose outline is a six-point shape: straight sides of height offset, a full
 * bottom edge, and two slanted edges meeting a flat top of width offset. fillShape and paintShape
 * both inset the bounds by the line width before painting. In the inverted mode they draw a second
 * outline inside the first. When the owner uses the OVERRIDE_COLOUR_PAIR style, the left and right
 * halves from createHalfPoints are painted in the accent and shadow colours, and the single-colour
 * outline is skipped. getPoints exposes the same outline for PolylineFigure callers.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

import app.dot.editor.ui.ResourceManagerProvider;
import app.model.FigureStyle;
import app.dot.editor.ui.Preferences;

/**
 * Draws a figure whose shape may be split into two 'halves', each painted in one of the colours
 * of a colour pair.
 */
public class FretboardFigure extends AbstractBoxFigure
	implements
		PolylineFigure
{

	public FretboardFigure(NoteFigure enclosing, ResourceManagerProvider resources, boolean isBassString)
	{
		super(enclosing, resources, isBassString);
		// Picks the label layout from a global preference when the figure is built, so changing
		// the preference later does not affect existing figures.
		setLabelLayout(Preferences.useLocatorLayout ? new TextLabelLocator(this, null, null) : new TextLabelBounds(this, null));
	}

	@Override
	protected void fillShape(Graphics graphics)
	{
		super.fillShape(graphics);

		if(isOpaque())
		{
			// The fill area is inset by the line width, so the fill stays inside the stroke
			// paintShape will draw.
			PrecisionRectangle rect = (PrecisionRectangle) shrinkBoundsByLine(new PrecisionRectangle(), graphics);

			// Narrow figures under 20 wide use a 1-pixel line, so thick strokes do not swallow the
			// shape.
			if(rect.width < 20)
			{
				graphics.setLineWidth(1);
			}

			shrinkByHalf(rect, graphics.getLineWidth());

			// Inverted mode fills the outline with the parent's background, then restores the old
			// colour. It then insets twice more: by half a line width, then by twice the line
			// width, since shrinkByHalf halves its argument.
			if(isInvertedEnabled())
			{
				rect = (PrecisionRectangle) getClientArea(rect);
				final Color oldBackground = graphics.getBackgroundColor();
				graphics.setBackgroundColor(owner.getParentBackground());
				graphics.fillPolygon(createOutlinePoints(rect, 2));
				graphics.setBackgroundColor(oldBackground);

				shrinkByHalf(rect, graphics.getLineWidth());
				shrinkByHalf(rect, 4 * graphics.getLineWidth());
			}

			// A colour-pair fill paints the two halves and returns, so the single-colour fill
			// below would otherwise cover them.
			if(!filled && FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption())
			{
				final PointList pl = createHalfPoints(rect, 2, true);
				graphics.setBackgroundColor(owner.getAccentColorOrDefault());
				graphics.fillPolygon(pl);

				final PointList pl2 = createHalfPoints(rect, 2, false);
				graphics.setBackgroundColor(owner.getShadowColorOrDefault());
				graphics.fillPolygon(pl2);

				if(!highlightAll)
				{
					return;
				}
			}

			graphics.fillPolygon(createOutlinePoints(rect, 2));
		}
	}

	private void drawOutlineSegment(Graphics g, Rectangle p, int offset)
	{
		// Halves are drawn as open polylines, so each colour draws only its own side; otherwise a
		// closed polygon is drawn in the current foreground colour.
		if(FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption())
		{
			final PointList pl1 = createHalfPoints(p, offset, true);
			g.setForegroundColor(owner.getAccentColorOrDefault());
			g.drawPolyline(pl1);

			final PointList pl2 = createHalfPoints(p, offset, false);
			g.setForegroundColor(owner.getShadowColorOrDefault());
			g.drawPolyline(pl2);

			if(!highlightAll)
			{
				return;
			}
		}

		g.drawPolygon(createOutlinePoints(p, offset));
	}

	@Override
	protected void paintShape(Graphics g)
	{
		if(getBounds().width < 20)
		{
			g.setLineWidth(1);
		}

		PrecisionRectangle rect = (PrecisionRectangle) shrinkBoundsByLine(new PrecisionRectangle(), g);
		shrinkByHalf(rect, g.getLineWidth());

		// Inverted mode draws an outer outline with offset 4, insets by twice the line width, then
		// draws an inner outline with offset 0. Offset 0 collapses the sides and top, so the inner
		// outline is a triangle.
		if(isInvertedEnabled())
		{
			rect = (PrecisionRectangle) getClientArea(rect);
			shrinkByHalf(rect, g.getLineWidth());

			drawOutlineSegment(g, rect, 4);
			shrinkByHalf(rect, 4 * g.getLineWidth());
			drawOutlineSegment(g, rect, 0);

			if(!highlightAll)
			{
				return;
			}
		}

		drawOutlineSegment(g, rect, 2);
	}

	@Override
	protected void shrinkByHalf(PrecisionRectangle rect, double width)
	{
		// Passes half of the given width to shrinkPrecise as both the horizontal and vertical
		// amount, e.g. width 3 gives 1.5 and 1.5.
		shrinkPrecise(rect, width / 2, width / 2);
	}

	/*
	 * @see app.diagram.figures.PolylineFigure#getPoints()
	 */
	@Override
	public PointList getPoints()
	{
		if(isInvertedEnabled())
		{
			// Rectangle.SINGLETON is a shared scratch rectangle; its coordinates are copied into
			// the new PointList right away, before anything else can reuse it.
			final Rectangle r = Rectangle.SINGLETON.setBounds(getBounds());
			r.shrink(1, 1);
			return createOutlinePoints(r, 4);
		}

		return createOutlinePoints(shrinkBoundsByTwo(Rectangle.SINGLETON), 2);
	}

	/**
	 * Creates the outline points for this figure. The base implementation is always the
	 * same; it just returns different results depending on the rectangle you pass in.
	 *
	 * @param r
	 *            rectangle bounding the graphic
	 * @param offset
	 *            height of the vertical sides and width of the top edge
	 * @return points used for drawing the outline of this figure
	 */
	public PointList createOutlinePoints(Rectangle r, int offset)
	{
		final int x1 = r.x;
		final int y1 = r.y;
		final int w = r.width;
		final int h = r.height;
		final PointList pl = new PointList();
		pl.addPoint(x1, y1 + h - offset); // left
		pl.addPoint(x1, y1 + h); // lower-left
		pl.addPoint(x1 + w, y1 + h); // lower-right
		pl.addPoint(x1 + w, y1 + h - offset); // right
		// With r = (0, 0, 20, 30) and offset 2 the points are (0,28), (0,30), (20,30), (20,28),
		// (11,0) and (9,0), so the top edge is 2 wide.
		pl.addPoint((int) Math.floor(x1 + (w + offset) / 2d), y1); // top -right
		pl.addPoint((int) Math.floor(x1 + (w - offset) / 2d), y1); // top - left
		return pl;
	}

	public PointList createHalfPoints(Rectangle r, int offset, boolean left)
	{
		final int x1 = r.x;
		final int y1 = r.y;
		final int w = r.width;
		final int h = r.height;
		final PointList pl = new PointList();
		if(left)
		{
			// Both halves start at bottom-middle and end at top-middle, so together they cover the
			// outline split down the centre line. With highlightAll set, the left path continues
			// with the right half's points.
			pl.addPoint(x1 + w / 2, y1 + h); // bottom-middle
			pl.addPoint(x1, y1 + h); // bottom-left
			pl.addPoint(x1, y1 + h - offset); // left
			pl.addPoint((int) Math.floor(x1 + (w - offset) / 2d), y1); // top - left
			pl.addPoint((int) Math.floor(x1 + w / 2d), y1); // top-middle
			if(!highlightAll)
			{
				return pl;
			}
		}
		pl.addPoint(x1 + w / 2, y1 + h); // bottom- middle
		pl.addPoint(x1 + w, y1 + h); // bottom - right
		pl.addPoint(x1 + w, y1 + h - offset); // right
		pl.addPoint((int) Math.floor(x1 + (w + offset) / 2d), y1); // top - right
		pl.addPoint((int) Math.floor(x1 + w / 2d), y1); // top- middle

		return pl;
	}

	protected void logPoints(Rectangle r, PointList pl)
	{
		final StringBuilder sb = new StringBuilder();
		// with highlightAll set, the first point is appended before the size is checked
		for(int i = 0; highlightAll && i == 0 || i < pl.size(); i++)
		{
			// Each point is followed by the separator strings[0]; the rectangle is printed between
			// the prefix strings[2] and strings[1].
			sb.append(pl.getPoint(i)).append(strings[0]);
		}
		System.out.println(strings[2] + r + strings[1] + sb);
	}

	private static final boolean debugEnabled = false;
static Rectangle boundsOf(FretboardFigure figure)
	{
		// Returns the figure's own bounds object, not a copy, so changes to the result move the
		// figure.
		return figure.bounds;
	}
private static final String[] strings;static
	{
		final String[] decoded = new String[3];
		char[] chars = "".toCharArray();
		for(int index = 0, length = chars.length; index < length; index++)
		{
			chars[index] ^= index % 5 == 0 ? (int) 100
					: index % 5 == 1 ? (int) 35
					: index % 5 == 2 ? (int) 98
					: index % 5 == 3 ? (int) 101
					: (int) 26;
		}
		decoded[0] = new String(chars).intern();
		chars = "".toCharArray();
		for(int index = 0, length = chars.length; index < length; index++)
		{
			chars[index] ^= index % 5 == 0 ? (int) 100
					: index % 5 == 1 ? (int) 35
					: index % 5 == 2 ? (int) 98
					: index % 5 == 3 ? (int) 101
					: (int) 26;
		}
		decoded[1] = new String(chars).intern();
		chars = "".toCharArray();
		for(int index = 0, length = chars.length; index < length; index++)
		{
			chars[index] ^= index % 5 == 0 ? (int) 100
					: index % 5 == 1 ? (int) 35
					: index % 5 == 2 ? (int) 98
					: index % 5 == 3 ? (int) 101
					: (int) 26;
		}
		decoded[2] = new String(chars).intern();
		// Publishes the array only after all three entries exist; logPoints reads indices 0 to 2.
		strings = decoded;
	}
}
