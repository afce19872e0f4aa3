/*
 * Lets the owning page fill a context menu each time it is about to show, by passing the menu
 * manager to fillContextMenu.
 */
package app.diagram.templates.ui;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class TemplateMenuListener implements IMenuListener {
   final DiagramTemplatesPage owner;

   TemplateMenuListener(DiagramTemplatesPage owner) {
      this.owner = owner;
   }

   public void menuAboutToShow(IMenuManager manager) {
      this.owner.fillContextMenu(manager);
   }
}
