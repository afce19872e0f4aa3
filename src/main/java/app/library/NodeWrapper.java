package app.library;

import app.diagram.library.LibraryFolder;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Wraps a library folder as the location a library view navigates to.
 */
public class NodeWrapper {

    private NodeWrapper() {
    }

    public static IStructuredSelection wrap(LibraryFolder folder) {
        return new StructuredSelection(folder);
    }
}
