package app.diagram.figures;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;

import app.chords.model.EdgeModel;

/**
 * Creates connection anchors for figures. 
 *
 */
class AnchorFactory {

  /**
   * Not instantiable.
   */
  private AnchorFactory() { }

  /** 
   * Creates an anchor for the given figure, chosen by the model's shape.
   * @param model 
   *   The model whose shape decides the anchor type. 
   * @param ownerFigure 
   *   The figure that owns the anchor.
   */
  public static ConnectionAnchor createAnchor(EdgeModel model, IFigure ownerFigure) {
    // This check runs before the shape switch, so the model is not read for polyline owners.
    if (ownerFigure instanceof PolylineFigure) {
      return new BoxConnectionAnchor((PolylineFigure)ownerFigure);
    }
    // Circles get an ellipse anchor; every other shape falls back to a chopbox anchor.
    switch (model.getShape()) {
    case CIRCLE:
      return new EllipseEdgeAnchor(ownerFigure);
    default:
      return new ChopboxAnchor(ownerFigure);
    }
  }

} /* ends class AnchorFactory */
