package app.diagram.library;

import org.eclipse.core.resources.IFile;

/**
 * A diagram of the library, stored in a workspace file.
 */
public interface LibraryDiagram {

    IFile getFile();

    String getName();
}
