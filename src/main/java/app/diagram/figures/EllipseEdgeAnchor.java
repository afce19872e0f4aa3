/*
 * Anchors connections on the ellipse inscribed in the owner's bounds, shrunk by 2 pixels and
 * shifted by -1 on each axis, in absolute coordinates, at the point facing the reference point
 * ret.
 */
package app.diagram.figures;

import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/** Anchor adjusting inside ellipses if on "straight sector" */
class EllipseEdgeAnchor extends EllipseAnchor {

	EllipseEdgeAnchor(IFigure ar) { super(ar); }

	@Override
	public Point getLocation(Point ret) {
		Rectangle r = Rectangle.SINGLETON;
		r.setBounds(getOwner().getBounds());
		r.shrink(2, 2);
		r.translate(-1, -1);
		getOwner().translateToAbsolute(r);
		/*
		 * Check if straight, vertical or horizontal, sector and align:
		 */
		Point p = r.getCenter().negate().translate(ret);
		// Purely vertical or horizontal offsets snap to an edge and keep ret's other coordinate;
		// they also avoid the division by zero in the slope below.
		if (p.x == 0) return new Point(ret.x, p.y > 0? r.bottom() : r.y);
		if (p.y == 0) return new Point(p.x > 0? r.right() : r.x, ret.y);
		/*
		 * Otherwise use standard:
		 */
		float x = p.x > 0? 0.5f : -0.5f;
		float y = p.y > 0? 0.5f : -0.5f;
		float xy = (float) (p.y * r.width) / (p.x * r.height);
		float dx2 = xy * xy;
		float dy2 = 1 / dx2;
		return r.getCenter().translate((int) (x * r.width / Math.sqrt(1 + dx2)), (int) (y * r.height / Math.sqrt(1 + dy2)));
	}

}
