package app.diagram.figures;

import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

import app.diagram.figures.Orientation;

/**
 * 
 * A path joining two notes with a Bezier curve.
 *
 */
public class CurveFigure extends Polyline implements ModelListener {

  /** Shared scratch rectangle used for hit testing. */
  private static final Rectangle scratchBounds = Rectangle.SINGLETON;

  /**  
   * Hit-test tolerance in pixels. 
   */
  private int tolerance = 2;
  
  /** Orientation of the layout. */
  protected Orientation orientation;
  
  /**
   * Set through handleSelection. Supplies the string count; getBounds falls back to the points'
   * bounds while it is null.
   */
  private FretboardFigure2 settings;
  
  /** Source of the curve. */
  private IFigure sourceFigure;
  /** Target of the curve. */
  private IFigure targetFigure;
  
  /** Updates the {@link FretboardFigure2} associated with the connection. */
  @Override public void handleSelection(FretboardFigure2 figure) { this.settings = figure; }
  /** Choose the orientation of the layout. */
  @Override public void handleEvent(Orientation orientation) { this.orientation = orientation; }

  /**
   * Sets the source figure.  If it is a NoteFigure, takes its first child.
   * @param toBind
   *      The IFigure at the source end of this connection.
   */
  protected void setSourceFigure(IFigure toBind) {
    // A NoteFigure passed here must have at least one child, or get(0) throws.
    this.sourceFigure = toBind instanceof NoteFigure ? (IFigure) toBind.getChildren().get(0):toBind; 
  }
  
  /**
   * Sets the target figure.  If it is a NoteFigure, takes its first child.
   * @param toBind
   *      The IFigure at the target end of this connection.
   */
  protected void setTargetFigure(IFigure toBind) {
    this.targetFigure = toBind instanceof NoteFigure ? (IFigure) toBind.getChildren().get(0):toBind; 
  }

  boolean highlighted = false; 
	  
  /**
   * Draws the curve between the two figures.
   * @param graphics2
   *      The Graphics.
   */
  @Override protected void outlineShape(Graphics graphics2) {
    if (sourceFigure == null || targetFigure == null) { return;}
    NoteFigure sourceNote = FigureLookup.findContainerAncestor(sourceFigure);
    NoteFigure targetNote = FigureLookup.findContainerAncestor(targetFigure);
    // && binds tighter than ||. The curve is skipped only when an end has a note ancestor that is
    // not on its parent's edge; ends without a note ancestor are drawn.
    if (sourceNote != null && !sourceNote.isOnParentEdge() || 
        targetNote != null && !targetNote.isOnParentEdge()) {  return;
    }
    graphics2.setAntialias(SWT.ON);
    // Drawn one pixel wider than the figure's line width.
    graphics2.setLineWidth(getLineWidth() + 1);
    try {
      graphics2.setLineCap(SWT.CAP_ROUND);
      graphics2.setLineJoin(SWT.JOIN_ROUND);
    } catch (Exception e) { 
      // ignored
    }
    // When highlighted, the client area is filled green behind the curve.
    if (highlighted) {
      graphics2.setBackgroundColor(ColorConstants.green);
      graphics2.fillRectangle(getClientArea());
    }
    // Null when either end is not a box figure, in which case only the setup above takes effect.
    SegmentPoints segmentPoints = computeCurve(); 
    if (segmentPoints != null) {
      drawCurve(graphics2, segmentPoints);
    }  
  }
 
  /**
   * Compute my bounds and cache them in {@link #bounds}.
   * 
   */
  @Override public Rectangle getBounds() {
    if (bounds == null) {
      PointList points = getPoints();
      // Until the orientation, both ends and the settings are known, the polyline points decide
      // the bounds.
      if (orientation == null || sourceFigure == null || targetFigure == null || settings == null) {
        bounds = points.getBounds();
        return bounds;
      }
      // Size the curve by the number of steps between the two notes
      int stringCount = settings.getStringCount(), 
          nsteps = 1;
      final NoteFigure sourceNote = FigureLookup.findContainerAncestor(sourceFigure); 
      final NoteFigure targetNote = FigureLookup.findContainerAncestor(targetFigure); 
      if (sourceNote != null && targetNote != null) {
        nsteps = sourceNote.distanceTo(targetNote);
      }
      
      // Example: width 30, nsteps 2, 6 strings gives 30 * 3/6 = 15 with offsetX 0. With nsteps 1
      // it gives 10, and offsetX is also 10.
      int radius = (int)(sourceFigure.getBounds().width * (((double)nsteps + 1)/stringCount));
      int offsetX = nsteps < 2 ? radius : 0;
      switch (orientation) {
        case HORIZONTAL: 
          // Example: radius 10 and offsetX 10 shift the box left by (5 + 10)/2 = 7 and widen it by
          // 10 on each side. The 4 adds height for the stroke.
          bounds = points.getBounds().getCopy().translate(-(radius/2 + offsetX)/2, 0)
              .expand((radius + offsetX)/2, 4);
          if (!AbstractBoxFigure.highlightAll) { 
            break; 
          }
          // falls through
        default: 
          bounds = points.getBounds().getCopy().translate(0, -(radius/2 + offsetX)/2)
              .expand(4, (radius + offsetX)/2);
      }
    }
    return bounds;
  }

  /**
   * Sets the tolerance of this figure, which affects the outcome of {@link #containsPoint(int, int)}.
   * @param value
   *  the tolerance
   *
   */
  public void setTolerance(int value) { this.tolerance = value; }

  /**
   * Answers true if the given point is within tolerance of the curve or of a child.
   */
  @Override public boolean containsPoint(int x, int y) {
    // At least half the stroke, rounded up. Example: line width 6 gives 3, which beats a tolerance
    // of 2.
    final int MIN_DISTANCE = Math.max((getLineWidth() + 1) / 2, tolerance);
    // scratchBounds is the shared Rectangle.SINGLETON, so its contents are valid only until its
    // next use.
    scratchBounds.setBounds(getBounds());
    scratchBounds.expand(MIN_DISTANCE, MIN_DISTANCE);
    // Cheap rejection before walking the curve.
    if (!scratchBounds.contains(x, y)) { return false; }
    SegmentPoints segmentPoints = computeCurve(); 
    if (segmentPoints != null) {
      // Uses the same argument order and step as drawCurve, so the hit test follows the drawn
      // segments.
      CubicCurve x1 = new CubicCurve(segmentPoints.start.x, segmentPoints.control2.x, segmentPoints.end.x, segmentPoints.control1.x);
      CubicCurve y1 = new CubicCurve(segmentPoints.start.y,  segmentPoints.control2.y,segmentPoints.end.y, segmentPoints.control1.y);
      double t = 0;
      Point oldPoint = segmentPoints.start;
      do {
        Point newPoint = new Point();
        newPoint.setLocation(x1.evaluate(t), y1.evaluate(t));
        if (isPointNearSegment(oldPoint.x, oldPoint.y, newPoint.x, newPoint.y, x, y, MIN_DISTANCE)) {
          return true;
        }
        oldPoint = newPoint;
        t += segmentPoints.length;
      } while (t < 1);
      // Last segment up to the final point
      if (isPointNearSegment(oldPoint.x, oldPoint.y, segmentPoints.control1.x, segmentPoints.control1.y, x, y, MIN_DISTANCE)) {
          return true;
      }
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

  /**
   * Answers true if the point (x, y) is within MIN_DISTANCE of the segment from
   * (startX, startY) to (endX, endY).
   */
  private boolean isPointNearSegment(int startX, int startY, int endX, int endY, int x, int y, int MIN_DISTANCE) {
    // Bounding box of the segment, widened by the tolerance.
    scratchBounds.setSize(0, 0);
    scratchBounds.setLocation(startX, startY);
    scratchBounds.union(endX, endY);
    scratchBounds.expand(MIN_DISTANCE, MIN_DISTANCE);
    if (!scratchBounds.contains(x, y)) { return false; }
    int distance = 0;
    // For horizontal or vertical segments, distance stays 0, so the box test alone decides.
    // Otherwise both ax and ay are nonzero, so denom is never 0.
    if (startX != endX && startY != endY) {
      int ax = endX - startX;
      int ay = endY - startY;
      // Cross product. Example: segment (0,0)-(4,3) and point (4,0) give num 12 and denom 25, so
      // 144/25 truncates to 5 (true distance 2.4). The long cast keeps num * num from overflowing.
      int num = (x - startX) * ay - ax * (y - startY);
      int denom = ax * ax + ay * ay;
      // squared distance of the point from the line
      distance = (int)((long)num * num / denom);
    }
    // distance already holds the squared distance
    if (distance <= MIN_DISTANCE * MIN_DISTANCE) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Computes the points needed for rendering the curve.
   * @return  the curve's points, or null when the figures are not box figures
   */
  private SegmentPoints computeCurve() {
    // Curves are computed only between box figures with a known orientation.
    if (orientation == null || !(sourceFigure instanceof AbstractBoxFigure) || !(targetFigure instanceof AbstractBoxFigure)) {
      return null;
    }
    // Reads the bounds field directly, so getBounds must have run first. The centers of each end's
    // part inside the bounds become the endpoints.
    Rectangle r1 = bounds.getCopy().intersect(sourceFigure.getBounds());
    Rectangle r2 = bounds.getCopy().intersect(targetFigure.getBounds()); 
    int dx, dy;
    Point p1, p2, p3, p4;
    switch (orientation) {
      case HORIZONTAL: 
        // p1 becomes the upper end.
        if (r1.getCenter().y > r2.getCenter().y) {
          p1 = r2.getCenter();
          p2 = r1.getCenter();
          if (AbstractBoxFigure.highlightAll) { 
            p1 = r1.getCenter();
            p2 = r2.getCenter();
          }
        } else {
          p1 = r1.getCenter();
          p2 = r2.getCenter();
        }
        dy = p2.y - p1.y;
        // Both control points sit on the left edge of the bounds, half of dy above and below its
        // midpoint.
        p3 = bounds.getLeft().translate(0, -dy/2);   
        p4 = bounds.getLeft().translate(0, dy/2);  
        if (!AbstractBoxFigure.highlightAll) { 
          break; 
        }
        // falls through
      default:
        if (r1.getCenter().x > r2.getCenter().x) {
          p1 = r2.getCenter();
          p2 = r1.getCenter();
          if (AbstractBoxFigure.highlightAll) { 
            p1 = r1.getCenter();
            p2 = r2.getCenter();
          }
        } else {
          p1 = r1.getCenter();
          p2 = r2.getCenter();
        }
        dx = p2.x - p1.x; 
        // Both control points sit on the top edge of the bounds, half of dx left and right of its
        // midpoint.
        p3 = bounds.getTop().translate(-dx/2, 0);
        p4 = bounds.getTop().translate(dx/2, 0);
    }
    double distance = p1.getDistance(p2);
    
    // Step along t. Example: distance 100 gives 1/15, about 15 segments. Distance 0 gives an
    // infinite step, so a single segment is drawn.
    return new SegmentPoints(this, p1, p2, p3, p4, 1d/(Math.sqrt(distance) * 1.5));
  }
  
  /**
   * Using the points from <i>computeCurve</i>, draws the curve to the screen.
   * @param g
   *    the Graphics
   * @param points
   *    the curve's points
   */
  private static void drawCurve(Graphics g, SegmentPoints points) {
    // The do-while draws at least one segment before t reaches 1. Afterwards a final line closes
    // onto control1.
    CubicCurve x = new CubicCurve(points.start.x, points.control2.x, points.end.x, points.control1.x);
    CubicCurve y = new CubicCurve(points.start.y, points.control2.y, points.end.y, points.control1.y);
    double t = 0;
    Point oldPoint = points.start;
    do {
      Point newPoint = new Point();
      newPoint.setLocation(x.evaluate(t), y.evaluate(t));
      g.drawLine(oldPoint, newPoint);
      oldPoint = newPoint;
      t += points.length;
    } while (t < 1);
    // Last segment up to the final point
    g.drawLine(oldPoint, points.control1);
  }
  
  

} /* ends class CurveFigure */
