package app.diagram.library;

import diagram.impl.DiagramResource;

import org.eclipse.core.resources.IFile;

/**
 * A diagram of the library: an editor input backed by a workspace file.
 */
public interface Diagram extends DiagramEditorInput, DiagramResource, LibraryDiagram {

    default IFile getFile() {
        return (IFile) getResource();
    }
}
