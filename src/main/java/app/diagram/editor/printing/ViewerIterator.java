package app.diagram.editor.printing;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;

/**
 * Hands out the graphical viewers of diagrams one after the other (null for a diagram that could not be loaded),
 * collecting the load errors in its status.
 */
public interface ViewerIterator extends Iterator {

    IStatus getStatus();

    /** Releases the viewers handed out. */
    void close();
}
