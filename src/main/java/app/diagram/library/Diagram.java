package app.diagram.library;

import app.diagram.model.ModelLoader;
import app.instrument.data.DiagramData;
import diagram.impl.DiagramResource;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * A diagram of the library: an editor input backed by a workspace file.
 */
public interface Diagram extends DiagramEditorInput, DiagramResource, LibraryDiagram {

    default IFile getFile() {
        return (IFile) getResource();
    }

    /** The diagram's document as read, to be written back (see DiagramWriter). */
    default DiagramData getData() throws CoreException, IOException {
        return new DiagramData(ModelLoader.read(getFile()));
    }
}
