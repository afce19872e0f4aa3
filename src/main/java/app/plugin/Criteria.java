package app.plugin;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Grid;
import app.music.model.fretboard.Fretboard;

/**
 * The five CAGED shapes: the string their lowest root lies on (counted on a
 * six-string fretboard) and the frets they span around it.
 */
public enum Criteria {
	E_SHAPE(6, Direction.UP),
	D_SHAPE(4, Direction.UP),
	C_SHAPE(5, Direction.DOWN),
	A_SHAPE(5, Direction.UP),
	G_SHAPE(6, Direction.DOWN);

	private final int rootString;

	private final Direction direction;

	Criteria(int rootString, Direction direction) {
		this.rootString = rootString;
		this.direction = direction;
	}

	/**
	 * The lowest fret holding the root on the shape's root string from which the
	 * shape stays on the fretboard; fret 0 only when open strings are allowed.
	 */
	Cell getLowestRootLocation(Grid grid, Config root, boolean descending) {
		Fretboard fb = grid.getFretboard();
		int string = Math.min(rootString, fb.getLayout().getStringCount());
		int fret = fb.fretFor(root, string);
		if (fret < (descending ? 0 : 1) || (direction == Direction.DOWN && fret < reach())) {
			fret += 12;
		}
		return new Cell(string, fret);
	}

	/** The frets the shape may use around the root location. */
	Window getConstraint(Cell rootLocation) {
		return new Window(rootLocation.fret, direction, reach());
	}

	/** How far the shape reaches from the root, the way it points. */
	private int reach() {
		return direction == Direction.UP ? direction.maxUpstreamDistance : direction.maxDownstreamDistance;
	}
}
