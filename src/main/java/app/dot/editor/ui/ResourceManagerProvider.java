/*
 * One-method contract for anything that can supply a JFace ResourceManager.
 */
package app.dot.editor.ui;

import org.eclipse.jface.resource.ResourceManager;

public interface ResourceManagerProvider {
    ResourceManager getResourceManager();
}
