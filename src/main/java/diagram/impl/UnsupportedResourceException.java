package diagram.impl;

import org.eclipse.core.resources.IResource;

/**
 * Thrown when a workspace resource is no diagram resource of the library.
 */
public class UnsupportedResourceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final IResource resource;

    public UnsupportedResourceException(IResource resource) {
        super(String.valueOf(resource));
        this.resource = resource;
    }

    public IResource getResource() {
        return resource;
    }
}
