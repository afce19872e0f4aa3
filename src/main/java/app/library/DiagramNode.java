package app.library;

import app.diagram.library.LibraryFolder;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A node of the diagram library as the gallery and the library actions see it:
 * a diagram or a folder, with its place in the workspace and its clipboard
 * state.
 */
public interface DiagramNode {

    String getName();

    /**
     * @return the workspace path of this node
     */
    IPath getPath();

    /**
     * @return the folder holding this node, or <code>null</code> for the
     *         library root
     */
    LibraryFolder getParent();

    List getChildren();

    int getChildCount();

    boolean isKind(ItemKind kind);

    boolean isOfKind(ItemKind kind);

    /**
     * Marks this node as cut to (or no longer cut to) the clipboard.
     */
    void setCut(boolean cut);

    boolean isCut();

    /**
     * Copies this node into the folder; the copy gets a unique name there.
     */
    void copyTo(IProgressMonitor monitor, LibraryFolder target);

    /**
     * Moves this node into the folder, under the name given (<code>null</code>
     * keeps the name).
     */
    void moveTo(IProgressMonitor monitor, String name, LibraryFolder target);

    /**
     * Deletes this node (and, for a folder, all it holds).
     */
    void delete() throws CoreException;
}
