/*
 * Draw2d panel that paints its own background only when that color differs from the parent's
 * background and is not dark. Both colors must be set and a parent must exist.
 */
package app.diagram.figures;

import app.util.ColorUtils;
import org.eclipse.draw2d.Panel;

class ContentPanel extends Panel {
   final ViewController owner;

   ContentPanel(ViewController owner) {
      this.owner = owner;
   }

   public boolean isOpaque() {
      if (getBackgroundColor().equals(getParent().getBackgroundColor())) {
         return false;
      }
      return !ColorUtils.isDark(getBackgroundColor());
   }
}
