/*
 * Builds CAGED-style positions: select finds the shape's lowest root cell, collectPositions walks
 * the intervals upward and then downward from that cell inside the shape's window, and
 * buildPositions wraps the cells as candidates. Each step of a walk calls findPosition, which
 * moves along the string or to a neighbouring cell and recurses until a cell fits or an
 * IntervalException ends that walk.
 */
package app.plugin;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Context;
import app.music.model.Element;
import app.music.model.FailureReason;
import app.music.model.Grid;
import app.music.model.ShapeException;
import app.music.model.fretboard.Fretboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Produces positions following one of the "CAGED" shapes, walking the
 * intervals up and down from the lowest root location of that shape.
 */
class CagedShapeGenerator extends BaseShapeGenerator {
	private final Config rootNote;

	private final Criteria shapeType;

	CagedShapeGenerator(Config rootNote2, Collection intervals2,
			Criteria type) {
		super(intervals2);
		this.rootNote = rootNote2;
		this.shapeType = type;
	}

	public Collection select(Grid grid, boolean descending, Context context) {

		Cell rootLocation = shapeType.getLowestRootLocation(grid, rootNote,
				descending);

		List usableCells = collectPositions(grid, rootLocation);
		// A retry 12 frets higher happens in three cases: a null result, any flagged cell when
		// ascending, or flagged cells together with a spaced pair when descending. If that shift
		// leaves the fretboard, the first result is kept.
		if ((usableCells == null)
				|| ((!descending && Filters.anyFlagged(usableCells)) || ((descending && Filters
						.anyFlagged(usableCells)) && (Filters
						.hasSpacedPair(usableCells))))) {

			// retry one octave higher
			try {
				usableCells = collectPositions(grid, rootLocation
						.plus(new Cell(0, 12)));
			} catch (ShapeException oops) {
				// ignore
			}
		}

		return buildPositions(usableCells, context);
	}

	/**
	 * Returns the root cell (only when UNISON is among the intervals), then the cells of the
	 * upward walk, then those of the downward walk. sortedIntervals yields a fresh list, so
	 * reordering it here changes nothing outside this call.
	 */
	private List collectPositions(Grid grid, Cell rootLocation) {

		List sortedIntervals = sortedIntervals();
		List result = new ArrayList();
		Window window = shapeType.getConstraint(rootLocation);

		if (sortedIntervals.contains(Element.UNISON)) {
			result.add(rootLocation);
		}
		result.addAll(walkIntervals(true, grid, rootLocation, window,
				sortedIntervals));

		// Undo the move of UNISON to the end and then reverse, so the downward walk visits the
		// intervals in the opposite order and ends on UNISON: [a, b, UNISON] becomes [UNISON, a,
		// b], then [b, a, UNISON].
		if (sortedIntervals.contains(Element.UNISON)) {
			Collections.rotate(sortedIntervals, 1);
		}
		Collections.reverse(sortedIntervals);
		result.addAll(walkIntervals(false, grid, rootLocation, window,
				sortedIntervals));

		return result;
	}

	/**
	 * Cycles through the intervals repeatedly and places a cell for each interval the current cell
	 * does not already sound. The only exit is an IntervalException, which returns the cells
	 * gathered so far.
	 */
	private Collection walkIntervals(boolean up, Grid grid, Cell initial,
			Window window, List sorted) {
		Cell current = initial;
		List output = new ArrayList();

		try {
			// keeps cycling through the intervals until a position can no
			// longer be found
			while (true) {
				Iterator it = sorted.iterator();
				while (it.hasNext()) {
					Element target = (Element) it.next();
					if (grid.getFretboard().configAt(current) != rootNote
							.noteAtDistance(Element.UNISON
									.getNumberOfSemitonesTo(
											(up) ? target : target.inverse(),
											up))) {
						current = findPosition(current, current, target, up,
								window, grid.getFretboard(),
								Filters.selectTrack(current.string, output));
						output.add(current);
					}
				}
			}

		} catch (IntervalException oops) {
			return output;
		}
	}

	/**
	 * Gives the fret spread of the output cells on one string, as an interval. With frets 5 and 8
	 * on that string it is the interval at 3 semitones; with no cells on the string it is UNISON.
	 */
	private Element intervalSpan(int track, Collection output) {

		Cell bottom = null;
		Cell top = null;

		for (Iterator in = output.iterator(); in.hasNext();) {
			Cell c = (Cell) in.next();
			if (c.string != track) {
				continue;
			}

			if (bottom == null || top == null) {
				bottom = top = c;
				continue;
			}

			if (c.compareTo(bottom) < 0) {
				bottom = c;
				continue;
			}

			if (c.compareTo(top) > 0) {
				top = c;
			}

		}

		return bottom != null && top != null ? Element.UNISON
				.getIntervalAt(top.fret - bottom.fret) : Element.UNISON;
	}

	/**
	 * Shifts target by the semitones from its own note to the wanted interval. If the shifted cell
	 * is outside the window, or its string already spans a major third or more, it moves to the
	 * window's neighbour cell and recurses with that cell as the only prior output.
	 */
	Cell findPosition(Cell initial, Cell target, Element interval,
			boolean upward, Window window, Fretboard fb, List output)
			throws IntervalException {
		Config top = fb.configAt(target);

		Element noteHere = rootNote.intervalTo(top, upward);
		if (!upward) {
			noteHere = noteHere.inverse();
		}

		int distance = noteHere.getNumberOfSemitonesTo(interval, upward);
		Cell delta = new Cell(0, (upward ? 1 : -1) * distance);

		boolean overlap = false;
		try {
			target = target.plus(delta);
		} catch (ShapeException oops) {

			// behind the nut: stay on the current cell
			if (oops.getReason() == FailureReason.BEHIND_NUT) {
				overlap = true;
			} else {
				throw new IntervalException(interval);
			}
		}

		Window effectiveWindow = window;
		boolean hasRun = Filters.hasRunWith(target.string, target, output);
		if ((distance != 0) && (!window.isInRange(target))) {
			adjustForThird(window, false, fb, target.string);
		} else if (hasRun) {
			effectiveWindow = effectiveWindow.shifted((upward) ? -1 : 1);
		}

		if (!overlap && effectiveWindow.isInRange(target)
				&& (intervalSpan(target.string, output)
						.compareTo(Element.MAJOR_3RD) < 0)) {
			Cell candidate = null;

			// The G shape first tries a neighbour in the unchanged window; if that fails, and for
			// every other shape, the window adjusted for a third is tried. A neighbour counts only
			// if it sounds the same note as target.
			if (shapeType == Criteria.G_SHAPE) {
				candidate = tryCandidate(window, upward, fb, target, false);
			}
			if (candidate == null) {
				candidate = tryCandidate(window, upward, fb, target, true);
			}
			if (candidate != null) {
				target = candidate;
			}
			// Shared static counters: Flags.flag rises here only while stepCounter is nonzero, and
			// InversionShapeGenerator raises stepCounter only while Flags.flag is nonzero.
			if (stepCounter != 0) {
				Flags.flag = (Flags.flag + 1);
			}
			return target;

		}

		Cell newTarget = effectiveWindow.neighbor(target, upward);
		if (!fb.isValid(newTarget)) {
			throw new IntervalException(interval);
		}

		List cumulative = new ArrayList();
		cumulative.add(newTarget);

		return findPosition(initial, newTarget, interval, upward,
				effectiveWindow, fb, cumulative);
	}

	private Cell tryCandidate(Window window, boolean upward, Fretboard fb,
			Cell target, boolean shiftForThird) {

		Window testWindow = (shiftForThird) ? adjustForThird(window, upward,
				fb, target.string) : window;
		Cell testTarget = testWindow.neighbor(target, upward);
		if (testTarget.isInvalid()) {
			return null;
		}

		if (fb.isValid(testTarget)
				&& (fb.configAt(target) == fb.configAt(testTarget))) {
			return testTarget;
		}

		return null;
	}

	/**
	 * Shifts the window by one when it is not at its start and either noteAt lookup on the string
	 * gives MAJOR_3RD.
	 */
	private Window adjustForThird(Window window, boolean unused,
			Fretboard fb, int track) {
		if (!window.isStart()) {
			Element high = fb.noteAt(track, true);
			Element low = fb.noteAt(track, false);
			if (((high != null) && (high == Element.MAJOR_3RD))
					|| ((low != null) && (low == Element.MAJOR_3RD))) {
				window = window.shifted(1);
			}
		}
		return window;
	}

}
