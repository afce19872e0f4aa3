package app.diagram.library;

import app.diagram.DiagramFile;

/**
 * A diagram of the library, stored in a workspace file: the {@link DiagramFile}
 * that the library's selections hand on (to print, export, save as template).
 */
public interface LibraryDiagram extends DiagramFile {
}
