package diagram.library.action;

import diagram.impl.LibraryPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Runs library commands for a resource in a workbench window, and shows their
 * errors there.
 */
public class LibraryCommandHost {

    final IWorkbenchWindow window;

    private final IResource resource;

    public LibraryCommandHost(IWorkbenchWindow window, IResource resource) {
        this.window = window;
        this.resource = resource;
    }

    static IResource getResource(LibraryCommandHost host) {
        return host.resource;
    }

    static IHandlerService getHandlerService(LibraryCommandHost host) {
        return host.window.getService(IHandlerService.class);
    }

    /**
     * Logs the error and shows it in the host's window.
     */
    static void handleError(LibraryCommandHost host, Exception e) {
        IStatus status = new Status(IStatus.ERROR, LibraryPlugin.getPluginId(), e.getMessage(), e);
        LibraryPlugin.getDefault().getLog().log(status);
        host.window.getShell().getDisplay().asyncExec(new ShowErrorRunnable(host, e.getMessage(), status));
    }
}
