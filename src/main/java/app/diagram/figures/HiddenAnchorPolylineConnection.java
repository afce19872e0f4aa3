/*
 * A polyline connection that skips drawing its line when either end is anchored inside a
 * NoteFigure that is not on its parent's edge.
 */
package app.diagram.figures;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineConnection;

public class HiddenAnchorPolylineConnection extends PolylineConnection {
   /**
    * An anchor with no owner, or whose owner has no NoteFigure container ancestor, never hides the
    * line.
    */
   private boolean isAnchorHidden(final ConnectionAnchor anchor) {
      if (anchor.getOwner() != null) {
         final NoteFigure figure = FigureLookup.findContainerAncestor(anchor.getOwner());
         return (figure != null) && !figure.isOnParentEdge();
      }
      return false;
   }

   @Override
   protected void outlineShape(final Graphics g) {
      if (isAnchorHidden(getSourceAnchor()) || isAnchorHidden(getTargetAnchor())) {
         return;
      }
      super.outlineShape(g);
   }
}
