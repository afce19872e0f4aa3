/*
 * Takes one share of the SharedResourceManager's manager when built and returns it from
 * getResourceManager; each holder raises the shared count by one.
 */
package app.dot.editor.ui;

import org.eclipse.jface.resource.ResourceManager;

class ResourceManagerHolder implements ResourceManagerProvider {
    final ResourceManager resourceManager;
    final Preferences owner;

    ResourceManagerHolder(Preferences preferences) {
        super();
        this.owner = preferences;
        this.resourceManager = SharedResourceManager.getInstance().acquire();
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }
}
