/*
 * Forwards gallery selection changes to InstrumentSection. Only the first selected element is
 * passed on to selectModel.
 */
package app.inspector.sections;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

class GallerySelectionChangedListener implements ISelectionChangedListener
{
	final InstrumentSection owner;

	GallerySelectionChangedListener(InstrumentSection owner)
	{
		this.owner = owner;
	}

	public void selectionChanged(SelectionChangedEvent selectionEvent)
	{
		// The selection is assumed to be a StructuredSelection, and the cast fails otherwise.
		StructuredSelection selection = (StructuredSelection)selectionEvent
			.getSelection();

		// JFace returns null for an empty selection, so selectModel can receive null. Any elements
		// after the first are ignored.
		Object model = selection.getFirstElement();
		InstrumentSection.selectModel(owner, model);
	}
}
