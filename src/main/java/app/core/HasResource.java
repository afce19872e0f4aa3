package app.core;

import org.eclipse.core.resources.IResource;

/**
 * An object that stands for a workspace resource.
 */
public interface HasResource {

	boolean matchesResource(IResource resource);

	Object getFileObject();
}
