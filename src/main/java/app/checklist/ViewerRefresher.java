/*
 * Rebuilds the table rows from the provider's current order on the UI thread, keeping checks,
 * selection and scroll position, then reveals a neighbour of the selection.
 */
package app.checklist;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Table;

class ViewerRefresher implements Runnable {

	final CheckedItemSelectionWidget widget;

	private final boolean preferFirst; ViewerRefresher(final CheckedItemSelectionWidget w,
            final boolean first) { widget = w; preferFirst = first; }

	public void run() {
	final CheckboxTableViewer viewer = CheckedItemSelectionWidget.getViewer(widget);
	// the table may already be disposed when this runs asynchronously
	if (!viewer.getTable().isDisposed())
	{
		final Table table = viewer.getTable();
		final int originalPos = table.getTopIndex();
		// Redraw stays off while rows are removed and re-added, and is turned back on at the end.
		table.setRedraw(false);
		final Object[] selection = viewer.getCheckedElements();
		final IStructuredSelection selectionSet = (IStructuredSelection) viewer.getSelection();

		table.removeAll();
		viewer.add(CheckedItemSelectionWidget.getContentProvider(widget).getElements(null));
		viewer.setCheckedElements(selection);
		viewer.setSelection(selectionSet);

		table.setTopIndex(originalPos);
		// Reveals the row above the first selected item, or below the last one; for example, index
		// 5 with preferFirst reveals row 4. Row 0 or no match reveals the target itself, and the
		// result is capped at the last row. When preferFirst is false the selection must be
		// non-empty.
		final Object target = preferFirst ? selectionSet.getFirstElement()
				: selectionSet.toList().get(selectionSet.size() - 1);
		final int index = CheckedItemSelectionWidget.indexOfItem(widget, target);
		final Object revealedElement = index > 0 ?
				viewer.getElementAt(Math.min(table.getItemCount() - 1, index + (preferFirst ? -1 : 1)))
				: target;
		viewer.reveal(revealedElement);

		table.setRedraw(true);
	}
	}

	}
