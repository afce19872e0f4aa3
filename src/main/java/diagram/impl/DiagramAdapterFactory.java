package diagram.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts the library's diagrams ({@link DiagramImpl}, whose
 * <code>getAdapter</code> asks the adapter manager) to their workspace file,
 * as the tuning editor asks them when it writes them back.
 */
class DiagramAdapterFactory implements IAdapterFactory {

    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
        return adapterType == IFile.class ? adapterType.cast(((DiagramImpl) adaptableObject).getResource()) : null;
    }

    public Class<?>[] getAdapterList() {
        return new Class<?>[] { IFile.class };
    }
}
