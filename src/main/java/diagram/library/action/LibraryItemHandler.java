package diagram.library.action;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import app.diagram.common.handlers.SiteUtils;

/**
 * Base class for library bound commands. Provides common facilities.
 */
public abstract class LibraryItemHandler extends AbstractHandler {
	
	/** The selection. */
	protected IStructuredSelection selection;
	
	/** The window. */
	protected IWorkbenchWindow window;
	
	/** Shared pending-selection flag. */
	public static boolean selectionPending;

	/* (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public final Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchSite site = HandlerUtil.getActiveSiteChecked(event);
		if (site.getSelectionProvider() == null) {
			selection = StructuredSelection.EMPTY;
			if (selectionPending && site.getSelectionProvider() != null) {
				selection = (IStructuredSelection) site.getSelectionProvider().getSelection();
			}
		} else {
			selection = (IStructuredSelection) site.getSelectionProvider().getSelection();
		}
		window = SiteUtils.getWindow( event );
		return runCommand(event);
	}

	/**
	 * Run command.
	 *
	 * @param event the event
	 * @return the status
	 * @throws ExecutionException the execution exception
	 */
	protected abstract IStatus runCommand(ExecutionEvent event) throws ExecutionException;

	/**
	 * Run on selection.
	 *
	 * @param selection the selection
	 * @param monitor the monitor
	 * @return the i status
	 * @throws CoreException the core exception
	 */
	protected abstract IStatus runOnSelection(IStructuredSelection selection, IProgressMonitor monitor) throws CoreException;
	
	/**
	 * Schedule job.
	 *
	 * @param name the name
	 * @param rule the rule
	 * @param listener the listener
	 */
	protected final void scheduleJob(final String name, ISchedulingRule rule, IJobChangeListener listener) {
		WorkspaceJob job = new LibraryItemJob(this, name);
		if (rule != null) {
			job.setRule( rule );
		}
		if (listener != null)
			job.addJobChangeListener(listener);
		job.setUser(true);
		job.schedule();
	}
}
