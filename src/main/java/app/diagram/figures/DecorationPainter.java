package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.jface.resource.ResourceManager;

/**
 * A painter for the label of an {@link AbstractBoxFigure}.
 *
 */
interface DecorationPainter {

  /**
   * Paints the figure's label.
   * @param graphics
   *  The Graphics instance of its parent.
   * @param figure
   *  The Figure
   * @param resources
   *  The SWT resource manager.
   */
  void paint(Graphics graphics, AbstractBoxFigure figure, ResourceManager resources);
  
  /**
   * @return the label text for the given figure.
   * @param figure
   *  The figure.
   * 
   */
  String getLabel(AbstractBoxFigure figure);

} /* ends class DecorationPainter */
