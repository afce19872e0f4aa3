/*
 * Anchors a connection where the line from the reference point to the owner's centre first meets a
 * polyline, and falls back to that centre when they do not meet. The owner is the polyline's
 * parent, fixed in the constructor.
 */
package app.diagram.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;

public class BoxConnectionAnchor extends AbstractConnectionAnchor implements ConnectionAnchor {
   public BoxConnectionAnchor(final PolylineFigure figure) {
      super(figure.getParent());
      this.figure = figure;
   }

   @Override
   public Point getLocation(final Point reference) {
      // Uses the shared Rectangle.SINGLETON as scratch space. The shift by -1 and grow by 1 turn
      // owner bounds (10,10,20,20) into (9,9,21,21), giving a centre of (19.5,19.5) in absolute
      // coordinates.
      Rectangle r = Rectangle.SINGLETON;
      r.setBounds(getOwnerBounds());
      r.translate(-1, -1);
      r.resize(1, 1);
      getOwner().translateToAbsolute(r);
      final double centerX = r.x + 0.5 * r.width;
      final double centerY = r.y + 0.5 * r.height;
      LineSegment line = new LineSegment(reference, new PrecisionPoint(centerX, centerY));
      final PointList intersections = LineSegment.intersectAll(figure.getPoints(), line);
      if (intersections.size() == 0) {
         return new PrecisionPoint(centerX, centerY);
      }
      return intersections.getFirstPoint();
   }

   protected Rectangle getOwnerBounds() {
      return getOwner().getBounds();
   }

   private final PolylineFigure figure;
}
