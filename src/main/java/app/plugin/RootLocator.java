package app.plugin;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Grid;
import app.music.model.fretboard.Fretboard;

/**
 * Finds where a run of positions starts from: the root on the lowest of the
 * first six strings.
 */
class RootLocator {

	/**
	 * The lowest fret holding the root; fret 0 only when open strings are allowed.
	 */
	Cell locate(Grid grid, Config root, boolean ascending) {
		Fretboard fb = grid.getFretboard();
		int string = Math.min(fb.getLayout().getStringCount(), 6);
		int fret = fb.fretFor(root, string);
		if (fret < (ascending ? 0 : 1)) {
			fret += 12;
		}
		return new Cell(string, fret);
	}
}
