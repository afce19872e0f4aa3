/*
 * A DiamondFigure label layout that shrinks label bounds by a fraction chosen from the fill, the
 * label height and highlightAll. It reports a baseline offset of 1 when the figure is under 23
 * high, and 0 otherwise.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

class ScaledLabelLayout extends DefaultLabelLayout {
   final DiamondFigure owner4;

   ScaledLabelLayout(final DiamondFigure owner) {
      super(owner);
      owner4 = owner;
   }

   @Override
   public int measureBaseline(final String label) {
      if (DiamondFigure.boundsOf(owner4).height < 23) {
         return 1;
      }
      return 0;
   }

   /**
    * The scale is .16 when unfilled. When filled, it is .18 above 15 high (.17 while highlightAll
    * is set) and .17 otherwise. Narrow labels containing '#' move 1 left first. A filled 30x20
    * label shrinks by (5,3) to 20x14, and all the work is done on copies.
    */
   @Override
   public Rectangle computeBounds(Rectangle labelBounds) {
      double scale = .16;
      if (owner4.filled) {
         if (labelBounds.height > 15) {
            scale = .18;
            if (AbstractBoxFigure.highlightAll) {
               scale = .17;
            }
         } else {
            scale = .17;
         }
      }
      if ((labelBounds.width < 14) && containsHash(getLabelText())) {
         labelBounds = labelBounds.getCopy().translate(-1, 0);
      }
      labelBounds = labelBounds.getCopy().shrink((int) (labelBounds.width * scale), (int) (labelBounds.height * scale));
      return labelBounds;
   }
}
