/*
 * Labels each viewer element with the name of the TemplateCategory it is cast to.
 */
package app.diagram.templates.ui;

import org.eclipse.jface.viewers.LabelProvider;

public class CategoryLabelProvider extends LabelProvider {
   @Override
   public String getText(Object element) {
      return ((TemplateCategory)element).getName();
   }
}
