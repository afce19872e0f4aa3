/*
 * DecorationPainter that supplies no label and draws nothing, for notes that carry no decoration.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.jface.resource.ResourceManager;

class NullDecoration implements DecorationPainter {
   public String getLabel(AbstractBoxFigure note) {
      return null;
   }

   public void paint(Graphics g, AbstractBoxFigure note,
         ResourceManager resources) {
   }
}
