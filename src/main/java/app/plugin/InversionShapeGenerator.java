/*
 * Builds an inversion shape from the root cell. The sorted intervals are rotated so the chosen
 * inversion's interval leads, a starting fret is derived from it, and runs are laid string by
 * string. buildRun rotates the shared interval list in place, so each run picks up the cycle where
 * the previous run stopped.
 */
package app.plugin;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Context;
import app.music.model.Element;
import app.music.model.Grid;
import app.music.model.ShapeException;
import app.music.model.fretboard.Fretboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class InversionShapeGenerator extends BaseShapeGenerator {

	private final Config rootNote;

	private final int inversion;

	InversionShapeGenerator(Config rootNote2, Collection intervals2,
			int inversion2) {
		super(intervals2);
		this.rootNote = rootNote2;
		this.inversion = inversion2;
	}

	public Collection select(Grid grid, final boolean ascending,
			final Context context) {

		Cell rootLocation = new RootLocator().locate(grid, rootNote, ascending);
		List candidateIntervals = sortedIntervals();

		// Rotates by 2 - inversion: with sorted [x, y, UNISON], inversion 1 gives [UNISON, x, y]
		// and inversion 0 gives [y, UNISON, x].
		Collections.rotate(candidateIntervals, (-1) * inversion + 2);
		Element intervalAt = (Element) candidateIntervals.get(0);

		final int steps = Element.UNISON.getNumberOfSemitonesTo(intervalAt,
				false);

		// Start that many semitones below the root. If that falls under fret 0 when ascending, or
		// under fret 1 when descending, add the upward distance instead: a root at fret 3 with 5
		// semitones down gives -2, so the upward count is added to 3.
		final int startingFret = ((rootLocation.fret - steps) < (ascending ? 0
				: 1)) ? rootLocation.fret
				+ Element.UNISON.getNumberOfSemitonesTo(intervalAt, true)
				: rootLocation.fret - steps;

		List usable = new ArrayList();
		int fretCursor = startingFret;

		final int strings = grid.getFretboard().getLayout().getStringCount();
		final int octaveString = Math.min(strings, 6);
		if (Flags.flag != 0) {
			stepCounter++;
		}

		/*
		 * Three-note runs are built from string min(strings, 6) down to string
		 * 1, each starting near the first fret of the previous run; any further
		 * strings are filled afterwards in the other direction.
		 */
		for (int string = octaveString; string > 0; string--) {
			List built = buildRun(string, fretCursor, true,
					candidateIntervals, grid.getFretboard());
			usable.addAll(built);

			fretCursor = ((Cell) built.get(0)).fret;
		}

		// For extra strings, rotate backwards until the list leads with the interval of the first
		// built cell, then step one forward. Downward runs are then built from the fret of the
		// third built cell.
		if (strings > octaveString) {
			int conflictingFret = ((Cell) usable.get(2)).fret;
			Config thirdNote = grid.getFretboard().configAt(
					(Cell) usable.get(0));
			Element thirdInterval = rootNote.intervalTo(thirdNote);
			for (boolean fixed = false; !fixed;) {
				if (candidateIntervals.get(0) == thirdInterval) {
					Collections.rotate(candidateIntervals, 1);

					for (int string = octaveString + 1; string <= strings; string++) {
						List fixedNotes = buildRun(string, conflictingFret, false,
								candidateIntervals, grid.getFretboard());
						usable.addAll(fixedNotes);
						conflictingFret = ((Cell) fixedNotes.get(0)).fret;
					}
					fixed = true;
				} else {
					Collections.rotate(candidateIntervals, -1);
				}
			}

		}

		return buildPositions(usable, context);
	}

	List buildRun(int string, int offset, boolean upward,
			List candidateIntervals, Fretboard fb) {
		List frets = new ArrayList();

		Element interval = (Element) candidateIntervals.get(0);
		Collections.rotate(candidateIntervals, (upward) ? -1 : 1);

		final int steps = Element.UNISON.getNumberOfSemitonesTo(interval, true);
		Config nextNote = rootNote.noteAtDistance(steps);
		final int nextFret = fb.fretFor(nextNote, string);
		Cell start = new Cell(string, nearestSemitone(offset, nextFret));

		frets.add(start);

		for (int i = 0; i < 2; i++) {
			Element previous = interval;
			interval = (Element) candidateIntervals.get(0);
			Collections.rotate(candidateIntervals, (upward) ? -1 : 1);

			try {
				start = start.plus(new Cell(0, (upward ? 1 : -1)
						* previous.getNumberOfSemitonesTo(interval, upward)));
				frets.add(start);
			} catch (ShapeException oops) {
				oops.printStackTrace();
			}
		}
		return frets;
	}

	/**
	 * Returns calcPoint if it is at or above center. Otherwise it raises calcPoint by octaves and
	 * returns whichever of the last value below center and the next one is nearer, with ties going
	 * up: center 10 and calcPoint 1 give 13; center 7 and calcPoint 2 give 2; center 8 and
	 * calcPoint 2 give 14.
	 */
	static int nearestSemitone(int center, int calcPoint) {
		if (calcPoint >= center) {
			return calcPoint;
		}
		int tryPoint = calcPoint;
		while (true) {
			if (tryPoint + 12 >= center) {
				return (center - tryPoint < tryPoint + 12 - center) ? tryPoint
						: tryPoint + 12;
			}
			tryPoint += 12;
		}
	}

}
