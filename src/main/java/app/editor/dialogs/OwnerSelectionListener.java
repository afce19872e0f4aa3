/*
 * Selection listener for the save-as dialog. It records the first selected element as the parent
 * container, then revalidates the input and passes the result to applyOkEnabled.
 */
package app.editor.dialogs;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class OwnerSelectionListener implements  ISelectionChangedListener {

	final NdeSaveAsDialog owner;

	OwnerSelectionListener(NdeSaveAsDialog owner) {
		this.owner = owner;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection =
			(IStructuredSelection) event.getSelection();
		// The cast assumes the viewer offers only containers; an empty selection gives null, which
		// is passed on as the parent container.
		IContainer container = (IContainer)selection.getFirstElement();
		NdeSaveAsDialog.setParentContainer(owner,container);
		boolean valid = NdeSaveAsDialog.checkInput(owner);
		NdeSaveAsDialog.applyOkEnabled(owner,valid);
	}

}
