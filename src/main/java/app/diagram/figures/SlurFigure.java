package app.diagram.figures;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionDimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.widgets.Display;

import app.diagram.figures.Orientation;

/**
 * 
 * A filled slur shape drawn between two note figures.
 *
 */
public class SlurFigure extends Polyline implements ModelListener {

  /** Orientation of the layout. */
  protected Orientation orientation;
  
  /**
   * Set through handleSelection. Supplies the reversal flag and string count that size and mirror
   * the slur; getBounds falls back to the points' bounds while it is null.
   */
  private FretboardFigure2 settings;
  
  /** Source of the curve; null unless it lies inside a note figure. */
  private IFigure sourceFigure;
  /** Target of the curve; null unless it lies inside a note figure. */
  private IFigure targetFigure;

  /** 
   * Cached outline of the slur, rebuilt after the bounds change. 
   */
  private Path arrowPath;
  /** GC used for path hit tests. */
  private GC context;
  
  /** Updates the {@link FretboardFigure2} associated with the connection. */
  @Override public void handleSelection(FretboardFigure2 figure) { this.settings = figure; }
  /** Choose the orientation of the layout. */
  @Override public void handleEvent(Orientation orientation) { this.orientation = orientation; }

  /**
   * Sets the source figure, or null when it is not inside a note figure.
   * @param toBind
   *      The IFigure at the source end of this connection.
   */
  protected void setSourceFigure(IFigure toBind) {
    // The figure is kept only when it has a note ancestor, because outlineShape and getBounds
    // dereference that ancestor for any non-null end without checking.
    NoteFigure bubble = FigureLookup.findContainerAncestor(toBind);
    this.sourceFigure = bubble == null ? null:toBind; 
  }
  
  /**
   * Sets the target figure, or null when it is not inside a note figure.
   * @param toBind
   *      The IFigure at the target end of this connection.
   */
  protected void setTargetFigure(IFigure toBind) {
    NoteFigure bubble = FigureLookup.findContainerAncestor(toBind);
    this.targetFigure = bubble == null ? null:toBind; 
  }

  boolean highlighted = false; 
	  
  /**
   * Fills the slur shape.
   * @param graphics2
   *      The Graphics.
   */
  @Override protected void outlineShape(Graphics graphics2) {
    // Nothing is drawn until both ends sit inside note figures and the orientation is known.
    if (sourceFigure == null || targetFigure == null || orientation == null) { return;}
    NoteFigure sourceNote = FigureLookup.findContainerAncestor(sourceFigure);
    NoteFigure targetNote = FigureLookup.findContainerAncestor(targetFigure);
    // Nothing is drawn while either note is not inside its parent.
    if (!sourceNote.isInsideParent() || !targetNote.isInsideParent()) { return; }
    graphics2.setAntialias(SWT.ON);
    // A failure to set the cap or join is ignored, and the fill is still drawn.
    try {
      graphics2.setLineCap(SWT.CAP_ROUND);
      graphics2.setLineJoin(SWT.JOIN_ROUND);
    } catch (Exception e) { 
      // ignored
    }
    // The path is built once and reused. getBounds disposes it and sets it to null whenever the
    // bounds are recomputed, so a rebuild follows each bounds change.
    if (arrowPath == null) {
      arrowPath = new Path(Display.getDefault());
      switch (orientation) {
        case HORIZONTAL: { 
            Rectangle arcBounds = getBounds().getCopy();
            // Example: width 100 gives offsetX 20. The box shifts 20 right (left when reversed)
            // and grows 20 on each side, so its width becomes 140.
            int offsetX = getBounds().width / 5;
            arcBounds.translate(settings != null && settings.isReversed() ? -offsetX : offsetX, 0);
            arcBounds.expand(offsetX, 0);
            // Two arcs facing inwards 
            arrowPath.addArc(
              arcBounds.x      + graphics2.getLineWidth(),
              arcBounds.y      + graphics2.getLineWidth(),
              arcBounds.width  - graphics2.getLineWidth() * 2,
              arcBounds.height - graphics2.getLineWidth() * 2,
              90, settings != null && settings.isReversed() ? -180f : 180f
            );
            // expand changes arcBounds in place and returns it, so inArc is the same object.
            // Example: width 140 shrinks by 28 on each side to 84.
            Rectangle inArc = arcBounds.expand(-arcBounds.width / 5, 0);
            // Runs back from the bottom to the top on the same side as the outer arc, so the two
            // arcs enclose a crescent.
            arrowPath.addArc(
              inArc.x      + graphics2.getLineWidth(),
              inArc.y      + graphics2.getLineWidth(),
              inArc.width  - graphics2.getLineWidth() * 2,
              inArc.height - graphics2.getLineWidth() * 2,
              -90, settings != null && settings.isReversed() ? 180f : -180f
            );
            // Unless highlightAll is set, the horizontal shape is filled here and the vertical
            // arcs are not appended to the same path.
            if (!AbstractBoxFigure.highlightAll) { 
              graphics2.setBackgroundColor(ColorConstants.black);
              Paths.fill(graphics2, arrowPath);
              return; 
            }
          } 
          // falls through
        default: {
            Rectangle arcBounds = getBounds().getCopy();
            // Example: height 50 moves the box down by 10 minus the line width, and the expand
            // then makes it 70 tall.
            arcBounds.translate(0, getBounds().height / 5 - graphics2.getLineWidth());
            arcBounds.expand(0, getBounds().height / 5);
            // Two arcs facing inwards 
            arrowPath.addArc(
              arcBounds.x      + graphics2.getLineWidth(),
              arcBounds.y      + graphics2.getLineWidth(),
              arcBounds.width  - graphics2.getLineWidth() * 2,
              arcBounds.height - graphics2.getLineWidth() * 2,
              0, 180
            );
            // Same object as arcBounds, narrowed by a fifth of its height on each side. The next
            // arc returns over the top from left to right, closing the crescent.
            Rectangle inArc = arcBounds.expand(0, -arcBounds.height / 5);
            arrowPath.addArc(
              inArc.x      + graphics2.getLineWidth(),
              inArc.y      + graphics2.getLineWidth(),
              inArc.width  - graphics2.getLineWidth() * 2,
              inArc.height - graphics2.getLineWidth() * 2,
              -180, -180
            );
          }
      }
    }
    graphics2.setBackgroundColor(ColorConstants.black);
    Paths.fill(graphics2, arrowPath);
  }
 
  /**
   * Compute my bounds and cache them in {@link #bounds}.
   */
  @Override public Rectangle getBounds() {
    // A null bounds field marks the cache as stale. Reset it to null to force a recompute and a
    // path rebuild.
    if (bounds == null) {
      compute: {
        // Until the orientation, both ends and the settings are known, the polyline points decide
        // the bounds.
        if (orientation == null || sourceFigure == null || targetFigure == null || settings == null) {
          bounds = getPoints().getBounds();
          break compute;
        }
        // Size the slur by the number of steps between the two notes
        int nsteps = FigureLookup.findContainerAncestor(sourceFigure).distanceTo(FigureLookup.findContainerAncestor(targetFigure));
        switch (orientation) {
          case HORIZONTAL:
            IFigure top = sourceFigure, bottom = targetFigure;
            // top is whichever end has the smaller y.
            if (sourceFigure.getBounds().y > targetFigure.getBounds().y) { top = targetFigure; bottom = sourceFigure; }
            Point topCenter = top.getBounds().getCenter();
            Point bottomCenter = bottom.getBounds().getCenter();
            // The arithmetic is floating point. Example: width 20, nsteps 3, 6 strings gives 20 +
            // 30/6 = 25.
            double radius = sourceFigure.getBounds().width + ((sourceFigure.getBounds().width * .5) * (nsteps)) / settings.getStringCount();
            // The box spans from the top center down to the bottom center, radius wide. It is
            // shifted left by radius, so its right edge lies on the note centers.
            bounds = new Rectangle(topCenter, 
                new PrecisionDimension(radius, bottomCenter.y - topCenter.y)).translate((int)-radius, 0);
            // When reversed, the box moves right by its width, so its left edge lies on the
            // centers and the slur opens to the other side.
            if (settings.isReversed()) { 
              bounds.translate(bounds.width, 0); 
              if (!AbstractBoxFigure.highlightAll) { break; }
            } else {
              break;
            }
            // falls through
          default:
            top = sourceFigure; 
            bottom = targetFigure; 
            if (sourceFigure.getBounds().x > targetFigure.getBounds().x) { top = targetFigure; bottom = sourceFigure; }
            topCenter = top.getBounds().getCenter();
            bottomCenter = bottom.getBounds().getCenter();
            // Unlike the horizontal case, this counts nsteps + 1. Example: height 20, nsteps 3, 6
            // strings gives 20 + 40/6 ≈ 26.7, truncated when translating.
            radius = sourceFigure.getBounds().height + ((sourceFigure.getBounds().height * .5) * (nsteps +1)) / settings.getStringCount();
            // The box spans the horizontal distance between centers and is shifted up by radius,
            // so its bottom edge lies on the centers.
            bounds = new Rectangle(topCenter, 
                new PrecisionDimension(bottomCenter.x - topCenter.x, radius)).translate(0, (int)-radius);
        }
      }
      // A cached path describes the old bounds. It is disposed here to free its native resource
      // and to make outlineShape rebuild it.
      if (arrowPath != null) {
        arrowPath.dispose();
        arrowPath = null;
      }
    } 
    return bounds;
  }

  /**
   * Determines whether or not the given point is a part of this edge.
   * @param x
   *  the x coordinate to compare
   * @param y
   *  the y coordinate to compare
   * @return 
   *  True if the edge contains the point, otherwise false.
   */
  @Override public boolean containsPoint(int x, int y) {
    // Once a path exists, the hit test uses the filled slur shape. Before the first paint, only
    // the children are tested.
    if (arrowPath != null) {
      // Created on first use and kept for later hit tests.
      if (context == null) {
        context = new GC(Display.getDefault());
      }
      // Passing false tests the filled interior, not just the outline.
      return arrowPath.contains(x, y, context, false);
    }
    List<?> children = getChildren();
    // With highlightAll set and at least one child, the first child is tested before the size check.
    boolean firstUnchecked = AbstractBoxFigure.highlightAll && !children.isEmpty();
    for (int i = 0; (firstUnchecked && i == 0) || i < children.size(); i += 1) { 
      if (((IFigure)children.get(i)).containsPoint(x, y)) {
        return true;
      }
    }
    return false;
  }

  /** Releases the hit-test GC when the figure leaves its parent. */
  @Override public void removeNotify() {
    if (context != null) {
      context.dispose();
      context = null;
    }
    super.removeNotify();
  }


} /* ends class SlurFigure */
