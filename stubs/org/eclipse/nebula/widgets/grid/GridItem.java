/*
 * Stand-in for the outside library Nebula Grid (org.eclipse.nebula.widgets.grid.GridItem), which no registry
 * serves. Written for this project as an SWT TableItem, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableItem;

/** A row of a {@link Grid}; the GridTableViewer makes one per element. */
public class GridItem extends TableItem {
	/** Makes a row at index, or at the end when index is negative. */
	public GridItem(Grid parent, int style, int index) {
		super(parent, style, index < 0 ? parent.getItemCount() : index);
	}

	@Override
	protected void checkSubclass() {
		// subclassing TableItem is allowed for this widget
	}

	/** A Table row has no child rows, so it is never expanded. */
	public boolean isExpanded() {
		checkWidget();
		return false;
	}
}
