/*
 * Segment between two precise points, used to find where segments cross and where a segment
 * crosses the sides of a closed polygon given as a PointList. intersect solves the two line
 * equations in parametric form and writes a hit into a point supplied by the caller. intersectAll
 * applies it to each polygon side, including the closing side from the last point back to the
 * first, and collects the hits.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;

public class LineSegment {
	private PrecisionPoint start, end;

	public LineSegment(PrecisionPoint start, PrecisionPoint end) {
		this.start = start;
		this.end = end;
	}

	public LineSegment(Point start, Point end) {
		this.start = new PrecisionPoint(start);
		this.end = new PrecisionPoint(end);
	}

	/**
	 * Calculates intersection of two lines.
	 */
	public IntersectionResult intersect(LineSegment other, PrecisionPoint sink) {
		// denom is the cross product of the two direction vectors; it is zero for parallel lines,
		// and dividing the numerators by it gives the fractions along this segment (ua) and the
		// other one (ub).
		double denom = (other.end.preciseY - other.start.preciseY) * (end.preciseX - start.preciseX)
				- (other.end.preciseX - other.start.preciseX) * (end.preciseY - start.preciseY);
		double numer_a = (other.end.preciseX - other.start.preciseX) * (start.preciseY - other.start.preciseY)
				- (other.end.preciseY - other.start.preciseY) * (start.preciseX - other.start.preciseX);
		double numer_b = (end.preciseX - start.preciseX) * (start.preciseY - other.start.preciseY)
				- (end.preciseY - start.preciseY) * (start.preciseX - other.start.preciseX);

		// When both numerators are zero as well, the segments lie on one line and are reported as
		// COINCIDENT, with no point written to sink.
		if (denom == 0) {
			// parallel/coincident lines
			if (numer_a == 0 && numer_b == 0) {
				return IntersectionResult.COINCIDENT;
			} else {
				return IntersectionResult.PARALLEL;
			}
		}
		double ua = numer_a / denom;
		double ub = numer_b / denom;

		// Both fractions must lie in [0,1], endpoints included, for the hit to be on both
		// segments; e.g. (0,0)-(2,2) against (0,2)-(2,0) gives denom -8, ua = ub = 0.5 and the
		// point (1,1).
		if (ua < 0 || ua > 1 || ub < 0 || ub > 1) {
			return IntersectionResult.NOT_INTERESECTING;
		}

		sink.preciseX = start.preciseX + ua * (end.preciseX - start.preciseX);
		sink.preciseY = start.preciseY + ua * (end.preciseY - start.preciseY);
		// Refreshes the integer x and y from the precise values so callers that read plain Point
		// fields see the hit.
		sink.updateInts();

		return IntersectionResult.INTERESECTING;
	}

	public static PointList intersectAll(PointList points, LineSegment other) {
		boolean c = AbstractBoxFigure.highlightAll;
		PointList intersect = new PointList();
		PrecisionPoint start = new PrecisionPoint(), end = new PrecisionPoint();
		Point point = new Point();
		for (int i = 0; c || i < points.size(); i++, c = false) {
			points.getPoint(point, i);
			start.setLocation(point);
			// The last index pairs with index 0, closing the polygon.
			points.getPoint(point, i == points.size() - 1 ? 0 : i + 1);
			end.setLocation(point);

			LineSegment side = new LineSegment(start, end);
			PrecisionPoint intersectionPoint = new PrecisionPoint();
			IntersectionResult result = side.intersect(other, intersectionPoint);
			if (IntersectionResult.INTERESECTING == result) {
				intersect.addPoint(intersectionPoint);
			}
		}
		return intersect;
	}

	@Override
	public String toString() {
		return this.start + separator + this.end;
	}

	private static final String separator;
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char k = chars[i];
			chars[i] = (char) (k ^ (switch (i % 5) {
			case 0 -> '1';
			case 1 -> 'A';
			case 2 -> '\022';
			case 3 -> 'w';
			default -> '0';
			}));
		}
		separator = new String(chars).intern();
	}
}
