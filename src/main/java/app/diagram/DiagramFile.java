package app.diagram;

import org.eclipse.core.resources.IFile;

/**
 * A diagram stored in a workspace file, as the library's selections hand it on (to export, save as template).
 */
public interface DiagramFile {

    String getName();

    IFile getFile();
}
