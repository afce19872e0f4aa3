/*
 * Updates the page when a template is picked. If the first selected element is a DiagramTemplate,
 * its name becomes the page message, and the format control is shown and enabled only when the
 * template has no fixed page size. Any other selection clears the message.
 */
package app.diagram.templates.ui;

import app.diagram.templates.DiagramTemplate;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class TemplateDetailsListener implements ISelectionChangedListener {
   final DiagramTemplatesPage owner;

   TemplateDetailsListener(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public void selectionChanged(SelectionChangedEvent event) {
      IStructuredSelection selection = (IStructuredSelection)event.getSelection();
      if (!selection.isEmpty() && selection.getFirstElement() instanceof DiagramTemplate) {
         DiagramTemplate tmpl = (DiagramTemplate)selection.getFirstElement();
         this.owner.setMessage(tmpl.getName());
         // Both calls use the negated hasFixedPageSize, so the control and its parent are disabled
         // and hidden together.
         DiagramTemplatesPage.getTemplateViewer(this.owner).getControl().setEnabled(!tmpl.hasFixedPageSize());
         DiagramTemplatesPage.getTemplateViewer(this.owner).getControl().getParent().setVisible(!tmpl.hasFixedPageSize());
         // With the flag clear, this returns so the message just set is not cleared by the line
         // below.
         if (!UiFlags.flag) {
            return;
         }
      }

      this.owner.setMessage((String)null);
   }
}
