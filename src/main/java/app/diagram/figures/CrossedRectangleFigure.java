/*
 * A rectangle that draws a plus-shaped cross inside its outline and reports itself invisible
 * whenever Diagnostics says output is suppressed.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;

import app.dot.core.util.Diagnostics;

class CrossedRectangleFigure extends RectangleFigure {
   final TextFigure owner;

   /**
    * @see org.eclipse.draw2d.Shape#outlineShape(org.eclipse.draw2d.Graphics)
    */
   @Override
   protected void outlineShape(final Graphics graphics) {
      // The cross is drawn 3 pixels in from each side, through the middle. For bounds (0,0,20,16)
      // the inner box is (3,3,14,10): the horizontal line runs at y=8 from x=3 to 17, and the
      // vertical line at x=10 from y=3 to 13.
      super.outlineShape(graphics);
      Rectangle bounds = Rectangle.SINGLETON;
      bounds = bounds.setBounds(this.bounds);
      bounds.shrink(3, 3);
      graphics.drawLine(bounds.x, bounds.y + (int) Math.floor(bounds.height / 2), bounds.x + bounds.width, bounds.y
               + (int) Math.floor(bounds.height / 2));
      graphics.drawLine(bounds.x + (int) Math.floor(bounds.width / 2), bounds.y, bounds.x + (int) Math.floor(bounds.width / 2),
               bounds.y + bounds.height);
   }

   @Override
   public boolean isVisible() {
      if (Diagnostics.isSuppressed()) {
         return false;
      }
      return super.isVisible();
   }

   CrossedRectangleFigure(final TextFigure owner) {
      super();
      this.owner = owner;
   }
}
