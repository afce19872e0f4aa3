package app.plugin;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Context;
import app.music.model.Element;
import app.music.model.Grid;
import app.music.model.ShapeException;
import app.music.model.fretboard.Fretboard;
import app.music.model.fretboard.StringInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Selects, on every string, all positions within a range of frets whose notes
 * belong to the given intervals relative to the root note.
 */
public class FretRangeGenerator extends BaseShapeGenerator {

	public FretRangeGenerator(Config config, Collection intervals,
			int from, int to) {
		super(intervals);
		this.rootNote = config;
		this.fromDistance = from;
		this.toDistance = to;
	}

	private final Config rootNote;

	private final int fromDistance;
	private final int toDistance;

	public Collection select(Grid grid, final boolean ascending,
			final Context context) {
		List selection = new ArrayList();

		for (int s = 1; s <= grid.getFretboard().getLayout()
				.getStringCount(); s++) {
			selection.addAll(fillFromScale(grid.getFretboard(), s, ascending));
		}
		return buildPositions(selection, context);
	}

	Collection fillFromScale(Fretboard fb, int track, boolean ascending) {
		List fromGrid = new ArrayList();

		try {
			int distance = findDistance(fb.stringAt(track), ascending);
			Cell start = new Cell(track, distance);

			List current = sortedIntervals();
			Element interval = rootNote.intervalTo(fb.configAt(start));

			Collections.rotate(current, -1 * current.indexOf(interval));

			for (boolean unused = false; !unused;) {
				if (start.fret > toDistance) {
					return fromGrid;
				}
				fromGrid.add(start);
				Collections.rotate(current, -1);
				Element next = (Element) current.get(0);
				start = start.plus(new Cell(0, interval.getNumberOfSemitonesTo(
						next, true)));
				interval = next;
			}
		} catch (NoSuchDegreeException oops) {
			// no scale note on this string within the range
		} catch (ShapeException oops) {
			// ran off the fretboard
		}
		return fromGrid;
	}

	int findDistance(StringInfo string, boolean ascending)
			throws NoSuchDegreeException {

		/*
		 * special case: ascending with the range starting at fret 0 or 1, the
		 * open string is taken if its note belongs to the intervals
		 */
		if (ascending && (fromDistance == 0) ^ (fromDistance == 1)) {

			Config stringConfig = string.getConfig();
			if (intervals.contains(rootNote.intervalTo(stringConfig))) {
				return 0;
			}
		}

		for (int i = fromDistance; true; i++) {
			if (i > toDistance) {
				throw new NoSuchDegreeException();
			}
			Config next = string.getConfig().noteAtDistance(i);
			if (intervals.contains(rootNote.intervalTo(next))) {

				/*
				 * the open string is only taken by the special case above
				 */
				if (i <= 0) {
					continue;
				}

				return i;
			}
		}
	}

}
