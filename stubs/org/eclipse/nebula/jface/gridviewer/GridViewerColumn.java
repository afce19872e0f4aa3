/*
 * Stand-in for the outside library Nebula Grid viewer (org.eclipse.nebula.jface.gridviewer.GridViewerColumn), which
 * no registry serves. Written for this project with plain JFace, with only the members the project calls.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;

/** A viewer column that adds a new {@link GridColumn} to the viewer's grid. */
public class GridViewerColumn extends ViewerColumn {
	private final GridColumn column;

	public GridViewerColumn(GridTableViewer viewer, int style) {
		this(viewer, new GridColumn(viewer.getGrid(), style));
	}

	private GridViewerColumn(GridTableViewer viewer, GridColumn column) {
		super(viewer, column);
		this.column = column;
	}

	public GridColumn getColumn() {
		return column;
	}
}
