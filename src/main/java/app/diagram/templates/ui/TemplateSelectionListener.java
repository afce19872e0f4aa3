/*
 * Handles picks in the page-format viewer. A standard format is shown in the size field and
 * applied directly. The custom entry opens PageFormatDialog, and if a format comes back, it is
 * recorded as custom and current and then applied. In both paths the owner's current format is
 * stored as its selected template before the new format is applied.
 */
package app.diagram.templates.ui;

import app.diagram.format.PageFormat;
import app.diagram.format.dialogs.PageFormatDialog;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

class TemplateSelectionListener implements ISelectionChangedListener {
   final DiagramTemplatesPage owner;

   TemplateSelectionListener(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public void selectionChanged(SelectionChangedEvent event) {
      boolean flag = UiFlags.flag;
      // An empty selection does nothing, since the cast and getFirstElement below need at least
      // one element.
      if (event.getSelection().isEmpty()) {
         return;
      }

      IStructuredSelection selection = (IStructuredSelection)event.getSelection();
      PageFormat selected = (PageFormat)selection.getFirstElement();
      if (selected.custom) {
         // The custom entry opens a dialog, starting from the last chosen format.
         PageFormat customFormat = PageFormatDialog.open(DiagramTemplatesPage.getTemplateViewer(this.owner).getControl().getShell(), DiagramTemplatesPage.getSelectedTemplate(this.owner) == null ? DiagramTemplatesPage.getCurrentFormat(this.owner) : DiagramTemplatesPage.getSelectedTemplate(this.owner));
         if (customFormat != null) {
            DiagramTemplatesPage.getSizeField(this.owner).setText(customFormat.getSizeText());
            DiagramTemplatesPage.setCustomFormat(this.owner, customFormat);
            // Order matters: the old current format is saved as the selected template before
            // setCurrentFormat overwrites it.
            DiagramTemplatesPage.setSelectedTemplate(this.owner, DiagramTemplatesPage.getCurrentFormat(this.owner));
            DiagramTemplatesPage.setCurrentFormat(this.owner, customFormat);
            DiagramTemplatesPage.applyFormat(this.owner, customFormat);
            // With the flag clear, a custom pick that returned a format ends here.
            if (!flag) {
               return;
            }
         }

         // The dialog returned null. If the current format is already custom, the selection is
         // left as it is.
         if (DiagramTemplatesPage.getCurrentFormat(this.owner).custom) {
            return;
         }

         // Otherwise the current standard format is selected again. The JFace setSelection fires
         // this listener anew, this time with a non-custom element.
         DiagramTemplatesPage.getTemplateViewer(this.owner).setSelection(new StructuredSelection(DiagramTemplatesPage.getCurrentFormat(this.owner)));
         if (!flag) {
            return;
         }
      }

      // Standard path: the size field shows the picked format's size text before the format is
      // applied.
      DiagramTemplatesPage.getSizeField(this.owner).setText(selected.getSizeText());
      DiagramTemplatesPage.setSelectedTemplate(this.owner, DiagramTemplatesPage.getCurrentFormat(this.owner));
      DiagramTemplatesPage.applyFormat(this.owner, selected);
   }
}
