/*
 * Opens the grid size dialog from a menu option and stores the chosen size as the snap-to-grid
 * spacing property of the editor's graphical viewer.
 */
package editor.actions;

import app.editor.EditorMessages;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.actions.WorkbenchPartAction;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Menu option that opens the grid size dialog and sets the editor's grid spacing to the chosen size.
 */
public class GridSizeAction extends WorkbenchPartAction {

	/**
	 * Set as the action's id in init, so the action can be found under this string.
	 */
	public static final String gridSizeId = "editor.actions.gridSize"; //$NON-NLS-1$

	public GridSizeAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		super.init();
		setText(EditorMessages.GridSizeAction_text);
		setToolTipText(EditorMessages.GridSizeAction_tooltip);
		setId(GridSizeAction.gridSizeId);
	}

	public void run() {
		GraphicalViewer viewer = getWorkbenchPart().getAdapter(GraphicalViewer.class);
		Dimension spacing = (Dimension) viewer.getProperty(SnapToGrid.PROPERTY_GRID_SPACING);
		// A viewer with no spacing property is offered the default grid size in both directions.
		if (spacing == null) {
			spacing = new Dimension(SnapToGrid.DEFAULT_GRID_SIZE, SnapToGrid.DEFAULT_GRID_SIZE);
		}
		Dimension size = GridSizeDialog.chooseSize(getWorkbenchPart().getSite().getShell(), spacing);
		// A null result from the dialog leaves the spacing as it was.
		if (size != null) {
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, size);
		}
	}

	@Override
	protected boolean calculateEnabled() {
		return true;
	}
}
