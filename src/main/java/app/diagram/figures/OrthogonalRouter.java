/*
 * Routes the connection of a ConnectionFigure as a straight two-point line between edge midpoints
 * of its anchor owners' bounds. The anchors and orientation are read from the ConnectionFigure
 * given at construction, not from the connection passed to route.
 */
package app.diagram.figures;

import org.eclipse.draw2d.AbstractRouter;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

import app.diagram.figures.Orientation;

class OrthogonalRouter extends AbstractRouter {
   public void route(final Connection conn) {
      // highlightAll is read once, so the whole call sees a single value. While it is set, the
      // early returns below are passed over and each later branch appends its points as well.
      final boolean highlightAll = AbstractBoxFigure.highlightAll;
      final PointList points = conn.getPoints();
      points.removeAllPoints();
      // Without both owners there are no bounds to measure, so the plain NULL router routes the
      // connection instead.
      if ((owner.getSourceAnchor().getOwner() == null) || (owner.getTargetAnchor().getOwner() == null)) {
         ConnectionRouter.NULL.route(conn);
         if (!highlightAll) {
            return;
         }
      }
      // vertical layouts join the top edges, all others the left edges
      if (owner.orientation == Orientation.VERTICAL) {
         Point point;
         // Each point is taken to absolute coordinates through its owner and then into the
         // connection's coordinates, so both ends share one coordinate system.
         point = owner.getSourceAnchor().getOwner().getBounds().getTop();
         owner.getSourceAnchor().getOwner().translateToAbsolute(point);
         conn.translateToRelative(point);
         points.addPoint(point);
         point = owner.getTargetAnchor().getOwner().getBounds().getTop();
         owner.getTargetAnchor().getOwner().translateToAbsolute(point);
         conn.translateToRelative(point);
         points.addPoint(point);
         conn.setPoints(points);
         if (!highlightAll) {
            return;
         }
      }
      Point point;
      point = owner.getSourceAnchor().getOwner().getBounds().getLeft();
      owner.getSourceAnchor().getOwner().translateToAbsolute(point);
      conn.translateToRelative(point);
      points.addPoint(point);
      point = owner.getTargetAnchor().getOwner().getBounds().getLeft();
      owner.getTargetAnchor().getOwner().translateToAbsolute(point);
      conn.translateToRelative(point);
      points.addPoint(point);
      conn.setPoints(points);
   }

   OrthogonalRouter(final ConnectionFigure connectionFigure) {
      super();
      owner = connectionFigure;
   }

   final ConnectionFigure owner;
}
