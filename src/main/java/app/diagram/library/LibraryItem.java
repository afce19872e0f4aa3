/*
 * Contract for an element of the diagram library tree. It exposes the element's name, parent
 * folder, children, workspace path and location, and operations to refresh, copy, move, delete and
 * run workspace work on it. Copy, move and delete each take a progress monitor and a destination
 * or containing folder.
 */
package app.diagram.library;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface LibraryItem {

    String getName();

    /**
     * Refreshes this element from its associated resource.
     * 
     * @throws CoreException 
     */
    void refresh() throws CoreException;

    @Deprecated
    IProject getProject();

    LibraryFolder getParent();

    LibraryFolder getFolder();

    int getStatus();

    /**
     * List of children.
     * 
     */
    List getChildren();

    int getIndexOf(DiagramKind kind);

    List findAll(DiagramKind kind);

    /**
     * Checks whether this item contains items of the given kind.
     * 
     * @param itemKind
     */
    boolean contains(DiagramKind itemKind);

    void copyItem(IProgressMonitor monitor, String name, LibraryFolder newParent);

    void moveItem(IProgressMonitor monitor, String targetName,
            LibraryFolder target) throws CoreException;

    void delete(IProgressMonitor monitor, LibraryFolder removeFrom);

    /**
     * Unlike delete, deleteTree declares CoreException, so callers must handle workspace failures.
     */
    void deleteTree(IProgressMonitor monitor, LibraryFolder removeFrom)
            throws CoreException;

    boolean isEmpty();

    IPath getPath();

    IPath getLocation();

    void setReadOnly(boolean newValue);

    boolean isOpen();

    void close();

    /**
     * Executes a workspace runnable and reports progress to the given monitor; failures surface to
     * the caller as CoreException.
     */
    void run(IWorkspaceRunnable runnable, IProgressMonitor monitor) throws CoreException;
}
