package app.music.model;

import app.dot.model.Cell;

/**
 * A position chosen by a selector: a cell in a context.
 */
public class Candidate {
	private final Context context;

	private Cell cell;

	public Candidate(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}
}
