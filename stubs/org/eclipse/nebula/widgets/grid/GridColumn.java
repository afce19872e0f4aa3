/*
 * Stand-in for the outside library Nebula Grid (org.eclipse.nebula.widgets.grid.GridColumn), which no registry
 * serves. Written for this project as an SWT TableColumn, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.widgets.TableColumn;

/** A column of a {@link Grid}; text and width come from the TableColumn. */
public class GridColumn extends TableColumn {
	public GridColumn(Grid parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
		// subclassing TableColumn is allowed for this widget
	}
}
