/*
 * Immutable holder for one cubic segment: its start point, two control points, end point and a
 * precomputed length, tied to its owning CurveFigure.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Point;

class SegmentPoints {
   public final Point start;

   public final Point control1;

   public final Point control2;

   public final Point end;

   public final double length;

   final CurveFigure owner;

   public SegmentPoints(CurveFigure outer, Point a, Point b, Point c, Point d,
         double length) {
      this.owner = outer;
      this.start = a;
      this.control1 = b;
      this.control2 = c;
      this.end = d;
      this.length = length;
   }
}
