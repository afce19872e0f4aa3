/*
 * Labels a page format with its name. If the element equals Page.getDefaultFormat(), the name is
 * inserted into the DiagramTemplatesPage_tagDefault pattern instead.
 */
package app.diagram.templates.ui;

import app.diagram.format.PageFormat;
import app.diagram.model.Page;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.LabelProvider;

class TagLabelProvider extends LabelProvider {
   final DiagramTemplatesPage owner;

   TagLabelProvider(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   @Override
   public String getText(Object element) {
      PageFormat tag = (PageFormat)element;
      String result = tag.name;
      // equals is used rather than identity, so a distinct but equal format also gets the default
      // label.
      if (element.equals(Page.getDefaultFormat())) {
         result = MessageFormat.format(TemplatesUiMessages.DiagramTemplatesPage_tagDefault, result);
      }

      return result;
   }
}
