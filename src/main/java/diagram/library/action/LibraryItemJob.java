/*
 * Wraps a LibraryItemHandler in a workspace job: when the job runs, it passes the handler's
 * selection, read at that moment rather than when the job was made, and the monitor to
 * runOnSelection and returns its status.
 */
package diagram.library.action;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Runs a library command on its selection in the workspace.
 */
class LibraryItemJob extends WorkspaceJob {

    private final LibraryItemHandler handler;

    LibraryItemJob(LibraryItemHandler handler, String name) {
        super(name);
        this.handler = handler;
    }

    @Override
    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
        return handler.runOnSelection(handler.selection, monitor);
    }
}
