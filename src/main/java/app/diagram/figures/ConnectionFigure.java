package app.diagram.figures;

import java.util.List;

import org.eclipse.draw2d.AnchorListener;
import org.eclipse.draw2d.ArrowLocator;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 
 * A slur figure connected to a source and a target anchor.
 *
 */
public class ConnectionFigure extends SlurFigure implements Connection, AnchorListener {

  private        ConnectionAnchor  sourceAnchor, 
                                   targetAnchor;
  /**
   * Created once for this connection and never replaced, since setConnectionRouter ignores its
   * argument. getConnectionRouter is therefore non-null for the calls below.
   */
  private        ConnectionRouter  router   = new OrthogonalRouter(this);
  private   RotatableDecoration    sourceDecoration, 
                                   targetDecoration;

  /**
   * Creates a new ConnectionFigure.
   */
  public ConnectionFigure() {
    // DelegatingLayout places each child by its locator constraint, such as the ArrowLocator given
    // to decorations.
    setLayoutManager(new DelegatingLayout());
    // Gives the polyline two endpoints before the first routing.
    addPoint(new Point(0, 0));
    addPoint(new Point(100, 100));
  }

  /**
   * @see Figure#addNotify()
   */
  @Override public void addNotify() {
    // Listeners are attached only while the figure is in a hierarchy. removeNotify detaches them
    // again.
    super.addNotify();
    attachSourceListener();
    attachTargetListener();
  }

  /**
   * @see AnchorListener#anchorMoved(org.eclipse.draw2d.ConnectionAnchor)
   */
  @Override public void anchorMoved(ConnectionAnchor anchor) {
    // revalidate also invalidates the router's data for this connection.
    revalidate();
  }

  /**
   * Returns the union of the own bounds and the children's bounds.
   * @return  the bounds.
   */
  @Override public Rectangle getBounds() {
    if (bounds == null) {
      // The superclass computes the slur bounds and drops the stale path. Children such as
      // decorations are then unioned in.
      super.getBounds();
      List<?> children = getChildren();
      // With highlightAll set and at least one child, the first child is added before the size check.
      boolean firstUnchecked = AbstractBoxFigure.highlightAll && !children.isEmpty();
      for (int i = 0; (firstUnchecked && i == 0) || i < children.size(); i += 1) {
        IFigure child = (IFigure)children.get(i);
        bounds.union(child.getBounds());
      }
    }
    return bounds;
  }

  /**
   * @see org.eclipse.draw2d.Connection#getConnectionRouter()
   */
  @Override public ConnectionRouter getConnectionRouter() {
    return router;
  }

  /**
   * @see org.eclipse.draw2d.Connection#getRoutingConstraint()
   */
  @Override public Object getRoutingConstraint() {
    return getConnectionRouter() != null
        ? (List<?>)getConnectionRouter().getConstraint(this) : null;
  }

  /**
   * @see org.eclipse.draw2d.Connection#getSourceAnchor()
   */
  @Override public ConnectionAnchor getSourceAnchor() {
    return sourceAnchor;
  }

  /**
   * Returns the decoration placed at the source endpoint of this Connection.
   * @return
   *    source decoration
   */
  protected RotatableDecoration getSourceDecoration() {
    return sourceDecoration;
  }

  /**
   * @see org.eclipse.draw2d.Connection#getTargetAnchor()
   */
  @Override public ConnectionAnchor getTargetAnchor() {
    return targetAnchor;
  }

  /**
   * Returns the decoration placed at the target endpoint of this Connection.
   * @return
   *    target decoration
   */
  protected RotatableDecoration getTargetDecoration() {
    return targetDecoration;
  }

  /**
   * Attaches the listener to the source ConnectionAnchor so as to be notified of
   * future changes.
   */
  private void attachSourceListener() {
    if (getSourceAnchor() != null)
      getSourceAnchor().addAnchorListener(this);
  }

  /**
   * Attaches the listener to the target ConnectionAnchor so as to be notified of
   * future changes.
   */
  private void attachTargetListener() {
    if (getTargetAnchor() != null)
      getTargetAnchor().addAnchorListener(this);
  }

  /**
   * Routes the connection (if both anchors are set), lays it out and repaints it.
   */
  @Override public void layout() {
    // Routing needs both anchors. Without them, the current points are laid out unchanged.
    if (getSourceAnchor() != null && getTargetAnchor() != null) {
      getConnectionRouter().route(this);
    }
    // The previous bounds are kept so the area the connection leaves can be repainted. Clearing
    // the field forces a recompute.
    final Rectangle oldBounds = bounds;
    super.layout();
    bounds = null;
    if (!getBounds().contains(oldBounds)) {
      // Converted to parent coordinates because the dirty region is registered on the parent.
      getParent().translateToParent(oldBounds);
      getUpdateManager().addDirtyRegion(getParent(), oldBounds);
    }
    repaint();
    // Notifies figure listeners after the new bounds are in place.
    fireMoved();
  }

  /**
   * Cleans up listeners just prior to removeNotify completing.
   */
  @Override public void removeNotify() {
    // Listeners and router data are released before the superclass detaches the figure.
    detachSourceListener();
    detachTargetListener();
    getConnectionRouter().remove(this);
    super.removeNotify();
  }

  /**
   * Also invalidates the <i>connectionRouter</i>.
   *
   */
  @Override public void revalidate() {
    super.revalidate();
    getConnectionRouter().invalidate(this);
  }

  /**
   * Ignored; this connection always keeps its own router.
   * @param cr
   *  the connection router
   */
  public void setConnectionRouter(ConnectionRouter cr) {
    // Nothing
  }

  /**
   * @see org.eclipse.draw2d.Connection#setRoutingConstraint(java.lang.Object)
   */
  @Override public void setRoutingConstraint(Object constraint) {
    if (getConnectionRouter() != null) {
      getConnectionRouter().setConstraint(this, constraint);
    }
    revalidate();
  }

  /**
   * @see org.eclipse.draw2d.Connection#setSourceAnchor(org.eclipse.draw2d.ConnectionAnchor)
   */
  @Override public void setSourceAnchor(ConnectionAnchor anchor) {
    // The listener is detached from the old anchor before replacing it. A new listener is attached
    // only when a parent exists; otherwise addNotify attaches it later.
    detachSourceListener();
    this.sourceAnchor = anchor;
    setSourceFigure(anchor == null ? null : anchor.getOwner());
    if (getParent() != null)
      attachSourceListener();
    revalidate();
  }

  /**
   * Sets the decoration to be used at the source endpoint of this connection.
   * @param dec
   *    the source decoration
   */
  public void setSourceDecoration(RotatableDecoration dec) {
    // The previous decoration leaves the children first, so at most one source decoration is
    // present.
    if (getSourceDecoration() != null) {
      remove(getSourceDecoration());
    }
    this.sourceDecoration = dec;
    if (dec != null) {
      add(dec, new ArrowLocator(this, ArrowLocator.SOURCE));
    }
  }

  /**
   * @see org.eclipse.draw2d.Connection#setTargetAnchor(org.eclipse.draw2d.ConnectionAnchor)
   */
  @Override public void setTargetAnchor(ConnectionAnchor anchor) {
    // Same order as setSourceAnchor: detach from the old anchor, replace it, and attach only when
    // a parent exists.
    detachTargetListener();
    this.targetAnchor = anchor;
    setTargetFigure(anchor == null ? null : anchor.getOwner());
    if (getParent() != null) {
      attachTargetListener();
    }
    revalidate();
  }

  /**
   * Sets the decoration to be used at the target endpoint of this connection.
   * @param dec
   *     the target decoration
   */
  public void setTargetDecoration(RotatableDecoration dec) {
    // The previous decoration leaves the children first, so at most one target decoration is
    // present.
    if (getTargetDecoration() != null) {
      remove(getTargetDecoration());
    }
    this.targetDecoration = dec;
    if (dec != null) {
      add(dec, new ArrowLocator(this, ArrowLocator.TARGET));
    }
  }

  /**
   * Detaches the listener from the source ConnectionAnchor.
   */
  private void detachSourceListener() {
    if (getSourceAnchor() != null)
      getSourceAnchor().removeAnchorListener(this);
  }

  /**
   * Detaches the listener from the target ConnectionAnchor.
   */
  private void detachTargetListener() {
    if (getTargetAnchor() != null)
      getTargetAnchor().removeAnchorListener(this);
  }

} /* ends class ConnectionFigure */
