/*
 * Margin border that fills the four inset strips around the figure with a single system color
 * instead of leaving the margin blank, so the margin shows as a solid frame. Each strip is
 * computed from the figure bounds and the insets that getInsets returns.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

class MarginFillBorder extends MarginBorder {
   final AlphaFigure owner;

   MarginFillBorder(AlphaFigure owner, int margin) {
      super(margin);
      this.owner = owner;
   }

   public void paint(IFigure figure, Graphics g, Insets insets) {
      // Copies the figure bounds into the scratch rectangle inherited from the Draw2d border base
      // class, and the strips below are measured from it.
      this.tempRect.setBounds(figure.getBounds());
      // System colors belong to SWT's Display, so this color is used directly and never disposed
      // here.
      Color color = Display.getDefault().getSystemColor(16);
      g.setBackgroundColor(color);
      // Top strip spans the full width and is as tall as the top inset.
      g.fillRectangle(new Rectangle(this.tempRect.x, this.tempRect.y,
                                    this.tempRect.width,
                                    getInsets(figure).top));
      // Bottom strip spans the full width and starts bottom-inset pixels above the lower edge.
      g.fillRectangle(new Rectangle(this.tempRect.x,
                                    this.tempRect.y
                                          + this.tempRect.height
                                          - getInsets(figure).bottom,
                                    this.tempRect.width,
                                    getInsets(figure).bottom));
      // Left strip is as wide as the left inset and starts one pixel above the end of the top
      // inset.
      g.fillRectangle(new Rectangle(this.tempRect.x,
                                    this.tempRect.y + getInsets(figure).top
                                          - 1, getInsets(figure).left,
                                    this.tempRect.y + this.tempRect.height
                                          - getInsets(figure).bottom));
      // Right strip mirrors the left one along the right edge, with the right inset as its width.
      g.fillRectangle(new Rectangle(this.tempRect.x + this.tempRect.width
                                          - getInsets(figure).right,
                                    this.tempRect.y + getInsets(figure).top
                                          - 1, getInsets(figure).right,
                                    this.tempRect.y + this.tempRect.height
                                          - getInsets(figure).bottom));
   }
}
