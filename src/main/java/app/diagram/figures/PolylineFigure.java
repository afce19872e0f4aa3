/*
 * Figure whose vertices are exposed as a Draw2d PointList.
 */
package app.diagram.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.PointList;

public interface PolylineFigure extends IFigure {
   PointList getPoints();
}
