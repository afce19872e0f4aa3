/*
 * A DiamondFigure label layout that shrinks label bounds by 10 percent per side, or 15 percent
 * when filled, and always reports a baseline offset of 1.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

class WideLabelLayout extends DefaultLabelLayout {
   final DiamondFigure owner3;

   WideLabelLayout(final DiamondFigure owner) {
      super(owner);
      owner3 = owner;
   }

   /**
    * A filled 40x20 label becomes 28x14. When the figure itself is under 14 wide, the label moves
    * 1 left.
    */
   @Override
   public Rectangle computeBounds(Rectangle labelBounds) {
      double scale = .10;
      if (owner3.filled) {
         scale = .15;
      }
      labelBounds = labelBounds.getCopy().shrink((int) (labelBounds.width * scale), (int) (labelBounds.height * scale));
      if (owner3.getBounds().width < 14) {
         labelBounds.translate(-1, 0);
      }
      return labelBounds;
   }

   @Override
   public int measureBaseline(final String label) {
      return 1;
   }
}
