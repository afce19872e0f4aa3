/*
 * Forwards every check or uncheck in the widget's table to updateButtons, so the nothing-selected
 * message and the reorder buttons stay current.
 */
package app.checklist;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;

class CheckStateUpdater implements ICheckStateListener {

	final CheckedItemSelectionWidget widget;

	CheckStateUpdater(final CheckedItemSelectionWidget w) { widget = w; }

	public void checkStateChanged(final CheckStateChangedEvent object) { widget.updateButtons(); }

}
