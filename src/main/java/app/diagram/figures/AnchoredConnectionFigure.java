/*
 * A Connection built on CurveFigure whose points come from a connection router and whose end
 * decorations are child figures placed by ArrowLocators through a DelegatingLayout. Anchor
 * listeners are attached once the figure has a parent, either in addNotify or when an anchor is
 * set while parented. They are detached in removeNotify or before an anchor is replaced, so a
 * removed or re-anchored connection stops listening. Each anchor move revalidates; layout then
 * reroutes, rebuilds the bounds including the decorations, and repaints the area the old bounds
 * covered.
 */
package app.diagram.figures;

import java.util.List;

import org.eclipse.draw2d.AnchorListener;
import org.eclipse.draw2d.ArrowLocator;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class AnchoredConnectionFigure extends CurveFigure implements Connection, AnchorListener {
   /**
    * Returns the source decoration; setSourceDecoration uses it to find the decoration to remove.
    */
   protected RotatableDecoration computeCurve() {
      return sourceDecoration;
   }

   @Override
   public void addNotify() {
      super.addNotify();
      attachSourceListener();
      attachTargetListener();
   }

   public void anchorMoved(final ConnectionAnchor anchor) {
      revalidate();
   }

   /**
    * A null bounds field means the bounds are stale. super.getBounds() rebuilds them from the
    * curve, and then each child's bounds is merged in, so decorations that stick out past the line
    * fall inside the figure's bounds.
    */
   @Override
   public Rectangle getBounds() {
      if (bounds == null) {
         super.getBounds();
         for (int i = 0; i < getChildren().size(); i++) {
            final IFigure child = (IFigure) getChildren().get(i);
            bounds.union(child.getBounds());
         }
      }
      return bounds;
   }

   public ConnectionRouter getConnectionRouter() {
      return connectionRouter;
   }

   public Object getRoutingConstraint() {
      if (getConnectionRouter() != null) {
         return (List) getConnectionRouter().getConstraint(this);
      }
      return null;
   }

   public ConnectionAnchor getSourceAnchor() {
      return sourceAnchor;
   }

   public ConnectionAnchor getTargetAnchor() {
      return targetAnchor;
   }

   protected RotatableDecoration getTargetDecoration() {
      return targetDecoration;
   }

   private void attachSourceListener() {
      if (getSourceAnchor() != null) {
         getSourceAnchor().addAnchorListener(this);
      }
   }

   private void attachTargetListener() {
      if (getTargetAnchor() != null) {
         getTargetAnchor().addAnchorListener(this);
      }
   }

   /**
    * The order of steps matters. Routing fills in the points, super.layout places the decorations
    * against them, and clearing bounds forces getBounds to rebuild from both. If the new bounds do
    * not cover the old ones, the old area is marked dirty in parent coordinates so the uncovered
    * pixels are redrawn; fireMoved then notifies figure listeners.
    */
   @Override
   public void layout() {
      // Routing is skipped until both anchors exist.
      if (getSourceAnchor() != null && getTargetAnchor() != null) {
         getConnectionRouter().route(this);
      }
      final Rectangle oldBounds = bounds;
      super.layout();
      bounds = null;
      if (!getBounds().contains(oldBounds)) {
         getParent().translateToParent(oldBounds);
         getUpdateManager().addDirtyRegion(getParent(), oldBounds);
      }
      repaint();
      fireMoved();
   }

   /**
    * Listeners are detached and the router forgets this connection before the superclass removes
    * the figure.
    */
   @Override
   public void removeNotify() {
      detachSourceListener();
      detachTargetListener();
      getConnectionRouter().remove(this);
      super.removeNotify();
   }

   /**
    * The router's state for this connection is invalidated along with the layout.
    */
   @Override
   public void revalidate() {
      super.revalidate();
      getConnectionRouter().invalidate(this);
   }

   public void setConnectionRouter(final ConnectionRouter r) {
   }

   public void setRoutingConstraint(final Object constraint) {
      if (getConnectionRouter() != null) {
         getConnectionRouter().setConstraint(this, constraint);
      }
      revalidate();
   }

   /**
    * The old anchor is detached first. The new one is attached here only when the figure already
    * has a parent, because otherwise addNotify attaches it later. The anchor's owner, or null,
    * becomes the source figure.
    */
   public void setSourceAnchor(final ConnectionAnchor ca) {
      detachSourceListener();
      sourceAnchor = ca;
      setSourceFigure(ca == null ? null : ca.getOwner());
      if (getParent() != null) {
         attachSourceListener();
      }
      revalidate();
   }

   /**
    * Any existing decoration is removed before the new one is added, so there is at most one
    * source decoration child; passing null only removes.
    */
   public void setSourceDecoration(final RotatableDecoration dec) {
      if (computeCurve() != null) {
         remove(computeCurve());
      }
      sourceDecoration = dec;
      if (dec != null) {
         add(dec, new ArrowLocator(this, ConnectionLocator.SOURCE));
      }
   }

   public void setTargetAnchor(final ConnectionAnchor ca) {
      detachTargetListener();
      targetAnchor = ca;
      setTargetFigure(ca == null ? null : ca.getOwner());
      if (getParent() != null) {
         attachTargetListener();
      }
      revalidate();
   }

   public void setTargetDecoration(final RotatableDecoration dec) {
      if (getTargetDecoration() != null) {
         remove(getTargetDecoration());
      }
      targetDecoration = dec;
      if (dec != null) {
         add(dec, new ArrowLocator(this, ConnectionLocator.TARGET));
      }
   }

   private void detachSourceListener() {
      if (getSourceAnchor() != null) {
         getSourceAnchor().removeAnchorListener(this);
      }
   }

   private void detachTargetListener() {
      if (getTargetAnchor() != null) {
         getTargetAnchor().removeAnchorListener(this);
      }
   }

   private ConnectionAnchor sourceAnchor;
   private ConnectionAnchor targetAnchor;
   private ConnectionRouter connectionRouter = ConnectionRouter.NULL;
   private RotatableDecoration sourceDecoration;
   private RotatableDecoration targetDecoration;

   /**
    * The DelegatingLayout lets each decoration's locator place it. The two starting points give
    * the curve a non-empty point list before the first routing.
    */
   public AnchoredConnectionFigure() {
      super();
      setLayoutManager(new DelegatingLayout());
      addPoint(new Point(0, 0));
      addPoint(new Point(100, 100));
   }
}
