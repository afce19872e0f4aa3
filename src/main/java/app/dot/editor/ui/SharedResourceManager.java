/*
 * Lazily builds one LocalResourceManager over the global JFace resources and counts its users.
 * acquire creates it on first use and raises the count; release lowers it and disposes the manager
 * at zero, so the next acquire builds a new one.
 */
package app.dot.editor.ui;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;

/**
 * Reference-counted ResourceManager shared by its users
 */
public class SharedResourceManager {
    private static SharedResourceManager instance;
    private LocalResourceManager resourceManager;
    private int refCount = 0;

    public static synchronized SharedResourceManager getInstance() {
        if (instance == null) {
            instance = new SharedResourceManager();
        }
        return instance;
    }

    private SharedResourceManager() { }

    public synchronized ResourceManager acquire() {
        if (resourceManager == null) {
            resourceManager = new LocalResourceManager(JFaceResources.getResources());
        }
        refCount++;
        return resourceManager;
    }

    public synchronized void release(ResourceManager resourceManager) {
        refCount--;
        // Disposes the argument rather than the field, so callers must pass back the manager
        // acquire returned.
        if (refCount == 0) {
            resourceManager.dispose();
            this.resourceManager = null;
        }
    }
}
