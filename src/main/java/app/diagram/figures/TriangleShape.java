/*
 * Draws an upward triangle with a flat tip about 3 pixels wide, filled in the current background
 * color and outlined in white with antialiasing; fill and outline use the same points computed
 * from the current bounds.
 */
package app.diagram.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

public class TriangleShape extends Shape
{
	/**
	 * @see org.eclipse.draw2d.Shape#fillShape(org.eclipse.draw2d.Graphics)
	 */
	protected void fillShape(Graphics graphics)
	{
		graphics.fillPolygon(computeTrianglePoints());
	}

	/**
	 * @see org.eclipse.draw2d.Shape#outlineShape(org.eclipse.draw2d.Graphics)
	 */
	protected void outlineShape(Graphics graphics)
	{
		graphics.setAntialias(SWT.ON);
		graphics.setForegroundColor(ColorConstants.white);
		graphics.drawPolygon(computeTrianglePoints());
	}

	/**
	 * Computes and returns the upward pointing triangle with a flattened tip.
	 * 
	 * @return the triangle.
	 */
	private PointList computeTrianglePoints()
	{
		Rectangle bounds = getBounds();
		// The base is widened by one pixel on each side, the top is lowered by half the line width
		// and the height trimmed by the line width (at least 1). For bounds (0,0,20,10) and line
		// width 2: x=-1, y=1, w=22, h=8, giving points (-1,9), (21,9), (11,1), (8,1).
		int x = bounds.x - 1, 
				y = bounds.y + getLineWidth() / 2, 
				w = bounds.width + 2, 
				h = bounds.height - Math.max(1, getLineWidth());

		PointList points = new PointList();
		points.addPoint(x, y + h);
		points.addPoint(x + w, y + h);
		points.addPoint((int) (x + w / 2.0 + 1.5), y);
		points.addPoint((int) (x + w / 2.0 - 1.5), y);

		return points;
	}
}
