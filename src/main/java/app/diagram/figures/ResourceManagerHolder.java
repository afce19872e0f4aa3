/*
 * Hands out the LocalResourceManager it was built with as a ResourceManagerProvider, returning
 * that same instance on every call.
 */
package app.diagram.figures;

import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;

import app.dot.editor.ui.ResourceManagerProvider;

class ResourceManagerHolder implements ResourceManagerProvider {
   public ResourceManager getResourceManager() {
      return manager;
   }

   private final LocalResourceManager manager;

   ResourceManagerHolder(final LocalResourceManager manager) {
      super();
      this.manager = manager;
   }
}
