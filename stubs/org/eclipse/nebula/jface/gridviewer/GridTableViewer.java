/*
 * Stand-in for the outside library Nebula Grid viewer (org.eclipse.nebula.jface.gridviewer.GridTableViewer), which
 * no registry serves. Written for this project as a JFace TableViewer, with only the members the project calls.
 */
package org.eclipse.nebula.jface.gridviewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.widgets.Composite;

/** A table viewer over a {@link Grid} whose rows are {@link GridItem}s. */
public class GridTableViewer extends TableViewer {
	public GridTableViewer(Composite parent, int style) {
		super(new Grid(parent, style));
	}

	public Grid getGrid() {
		return (Grid) getTable();
	}

	@Override
	protected ViewerRow internalCreateNewRowPart(int style, int rowIndex) {
		return getViewerRowFromItem(new GridItem(getGrid(), style, rowIndex));
	}
}
