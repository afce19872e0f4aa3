/*
 * Forwards every change of row selection in the widget's table to updateButtons, which enables or
 * disables the reorder buttons.
 */
package app.checklist;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class SelectionUpdater implements ISelectionChangedListener {

	final CheckedItemSelectionWidget widget;

	SelectionUpdater(final CheckedItemSelectionWidget w) { widget = w; }

	public void selectionChanged(final SelectionChangedEvent object) { widget.updateButtons(); }

}
