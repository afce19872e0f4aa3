/*
 * Deletes the workspace resource selected in the owning dialog's tree, after a yes-or-no question
 * that shows its full path. Only the first selected element counts, and anything that is not an
 * IResource is ignored. The delete is forced, then the dialog's parent container is cleared, and a
 * failure is reported with the exception's status.
 */
package app.editor.dialogs;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Deletes the project or folder selected in the Save As dialog.
 */
class DeleteAction extends Action {

	final NdeSaveAsDialog owner;

	DeleteAction(NdeSaveAsDialog owner, String text) {
		super(text);
		this.owner = owner;
	}

	@Override
	public void run() {
		Object selected = ((IStructuredSelection) NdeSaveAsDialog.getTreeViewer(owner).getSelection())
				.getFirstElement();
		if (!(selected instanceof IResource)) {
			return;
		}
		IResource resource = (IResource) selected;
		if (!MessageDialog.openQuestion(owner.getShell(), getText(), resource.getFullPath().toString())) {
			return;
		}
		try {
			resource.delete(true, null);
			NdeSaveAsDialog.setParentContainer(owner, null);
		} catch (CoreException e) {
			ErrorDialog.openError(owner.getShell(), getText(), null, e.getStatus());
		}
	}
}
