/*
 * Deletes the selected library nodes after the user confirms. runCommand acts only when every
 * selected element is a DiagramNode. It builds a singular or plural confirmation, appends a
 * warning when any LibraryFolder is selected, and on confirmation schedules a user workspace job
 * guarded by a rule built from the selection. runOnSelection deletes each node held in the
 * selection field and reports OK.
 */
package diagram.library.action;

import app.diagram.library.ui.DiagramLibraryUiMessages;

import java.text.MessageFormat;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;

import app.library.DiagramNode;
import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryRules;

/**
 * Deletes selected diagram library items.
 */
public class DeleteLibraryItemHandler extends LibraryItemHandler {

	@Override
	protected IStatus runCommand(ExecutionEvent event) throws ExecutionException {
		/* Confirm intent to delete when only library items are selected. */
		if (hasOnlyItems()) {
			// Example: three selected nodes give plural and a message formatted with 3; one node
			// puts its own name into the singular message instead.
			boolean plural = selection.size() > 1;
			String message = plural ? 
					MessageFormat.format(DiagramLibraryUiMessages.DeleteLibraryItemHandler_messageAreYouSurePlural, new Integer[]{Integer.valueOf(selection.size())})
					: MessageFormat.format(DiagramLibraryUiMessages.DeleteLibraryItemHandler_messageAreYouSureSingular,
							new Object[]{ ((DiagramNode)selection.getFirstElement()).getName() });
			/* Warn when folders are part of the selection. */
			if (hasFolders()) {
				message = message + DiagramLibraryUiMessages.DeleteLibraryItemHandler_messageAdditionSelectedFoldersWillBeDeleted;
			}
			// openQuestion returns false when the user declines, so nothing is scheduled.
			if (MessageDialog.openQuestion(window.getShell(), 
					plural ? DiagramLibraryUiMessages.DeleteLibraryItemHandler_titlePlural :
						DiagramLibraryUiMessages.DeleteLibraryItemHandler_titieSingular,  
								message)) {
				/* Delete in a workspace job. */
				scheduleJob(DiagramLibraryUiMessages.DeleteLibraryItemHandler_jobName, LibraryRules.createRule(selection.toList()), null);
			}
		}
		// The result is null whether or not a deletion was scheduled, including when the selection
		// held anything other than a DiagramNode.
		return null;
	}

	/**
	 * Checks for only items.
	 *
	 * @return true, if successful
	 */
	private boolean hasOnlyItems() {
		for (Object object : selection) {
			if (object instanceof DiagramNode == false) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks for folders.
	 *
	 * @return true, if successful
	 */
	private boolean hasFolders() {
		for (Object object : selection.toList()) {
			if (object instanceof LibraryFolder) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected IStatus runOnSelection(IStructuredSelection job, IProgressMonitor monitor) throws CoreException {
		// Each element is cast to DiagramNode, as runCommand checked before scheduling; deletions
		// run in selection order.
		for (Object object : selection.toList()) {
			((DiagramNode)object).delete();
		}
		return Status.OK_STATUS;
	}
}
