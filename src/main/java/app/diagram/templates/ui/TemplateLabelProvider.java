/*
 * Labels template tree entries. NamedElement instances show their name, any other element falls
 * back to LabelProvider's text, and a DiagramTemplate also shows its thumbnail as image. Both
 * colour methods return null, so the viewer keeps its default colours.
 */
package app.diagram.templates.ui;

import app.diagram.templates.DiagramTemplate;
import app.diagram.templates.NamedElement;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class TemplateLabelProvider extends LabelProvider implements IColorProvider {
   @Override
   public String getText(Object element) {
      return element instanceof NamedElement ? ((NamedElement)element).getName() : super.getText(element);
   }

   public Image getImage(Object element) {
      Image image = null;
      if (element instanceof DiagramTemplate) {
         DiagramTemplate template = (DiagramTemplate)element;
         image = template.getThumbnail();
      }

      return image;
   }

   public Color getForeground(Object element) {
      return null;
   }

   public Color getBackground(Object element) {
      return null;
   }

   /**
    * The constructor is package-private, so only classes in this package can create one, even
    * though the class is public.
    */
   TemplateLabelProvider() {
   }
}
