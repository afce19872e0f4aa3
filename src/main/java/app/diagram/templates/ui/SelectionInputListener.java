/*
 * Passes each new selection, unchanged, as the input of the owning page's tree viewer, replacing
 * the tree's previous input.
 */
package app.diagram.templates.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SelectionInputListener implements ISelectionChangedListener {
   final DiagramTemplatesPage owner;

   SelectionInputListener(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public void selectionChanged(SelectionChangedEvent event) {
      DiagramTemplatesPage.getTreeViewer(this.owner).setInput(event.getSelection());
   }
}
