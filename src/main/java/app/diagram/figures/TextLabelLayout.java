/*
 * A label layout for OvalFigure. Its baseline offset depends on the figure height, on whether the
 * figure lies outside its parent, and on the model's perfect indicator. It also trims a pixel or
 * two from small labels or labels longer than one character.
 */
package app.diagram.figures;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.geometry.Rectangle;

public class TextLabelLayout extends DefaultLabelLayout {
   protected TextLabelLayout(final OvalFigure owner) {
      super(owner);
      owner5 = owner;
   }

   /**
    * Starts at -1. Height 18 with a perfect indicator gives -2+2 = 0; height 24 outside the parent
    * gives -1+1 = 0; height 12 outside with text "10" gives -1+1+2 = 2.
    */
   @Override
   public int measureBaseline(final String text) {
      int x = -1;
      if ((owner5.owner.getModel() != null) && owner5.owner.getModel().hasPerfectIndicator() && (OvalFigure.boundsOf(owner5).height > 16)) {
         x = -2;
      }
      if (owner5.isOutsideParent() && ((OvalFigure.boundsOf(owner5).height >= 21) || ((OvalFigure.boundsOf(owner5).height < 13) && StringUtils.isNotBlank(text) && (text.trim().length() > 1)))) {
         x += 1;
      }
      if (OvalFigure.boundsOf(owner5).height < 21) {
         x += 2;
      }
      return x;
   }

   @Override
   public Rectangle computeBounds(Rectangle labelBounds) {
      final String labelText = getLabelText();
      if ((!owner5.filled) && (labelText != null) && (labelText.length() > 1)) {
         labelBounds = labelBounds.getCopy().shrink(1, 1);
      }
      if ((labelBounds.height < 21)) {
         return labelBounds.getCopy().shrink(1, 1);
      }
      return super.computeBounds(labelBounds);
   }

   final OvalFigure owner5;
}
