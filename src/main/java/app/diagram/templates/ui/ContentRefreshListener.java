/*
 * Forwards every selection change to the owning page's handleEvent with a null argument and never
 * reads the event.
 */
package app.diagram.templates.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ContentRefreshListener implements ISelectionChangedListener {
   final DiagramTemplatesPage owner;

   ContentRefreshListener(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public void selectionChanged(SelectionChangedEvent event) {
      this.owner.handleEvent(null);
   }
}
