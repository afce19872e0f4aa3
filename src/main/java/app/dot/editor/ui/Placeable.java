package app.dot.editor.ui;

import app.dot.model.Cell;

/**
 * A layout constraint that places a note figure at a cell (string, fret) of the board.
 */
public interface Placeable {

	Cell getLabelModel();

	/** The cell the figure is placed at. */
	default Cell getCell() {
		return getLabelModel();
	}
}
