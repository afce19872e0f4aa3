package app.plugin;

import app.music.model.Candidate;
import app.dot.model.Cell;
import app.music.model.Context;
import app.music.model.ContextFactory;
import app.music.model.Element;
import app.music.model.order.IntervalOrder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An abstract base class for selectors which turn a set of intervals into
 * {@link Candidate} positions; subclasses decide which cells are selected.
 */
public abstract class BaseShapeGenerator implements Selector {

	/**
	 * The {@linkplain Element}s which should be used for further processing
	 * based on the logic performed by the object.
	 */
	protected final Collection intervals;

	public static int stepCounter;

	protected BaseShapeGenerator(Collection intervals3) {
		this.intervals = Collections.unmodifiableCollection(intervals3);
	}

	/**
	 * Utility method which takes the set of input {@link Element}s and returns
	 * them in sorted order, with unison moved to the end.
	 * 
	 * @return the input intervals, sorted according to
	 *         {@link IntervalOrder#compare} order
	 */
	protected List sortedIntervals() {
		List result = new ArrayList(intervals);
		Collections.sort(result, new IntervalOrder());
		if (result.get(0) == Element.UNISON) {
			Collections.rotate(result, -1);
		}
		return result;
	}

	/**
	 * Wraps each of the given cells in a candidate.
	 * 
	 * @param positions
	 *            - the positions to fill
	 * @param context
	 *            - the context used for cells off the open string
	 * @return list of candidates
	 */
	protected List buildPositions(List positions, Context context) {
		List result = new ArrayList();
		for (Iterator i = positions.iterator(); i.hasNext();) {
			Cell c = (Cell) i.next();
			Candidate cand = new Candidate(pickFilter(context, c));
			cand.setCell(c);
			result.add(cand);
		}

		return result;
	}

	/**
	 * 
	 * @return the default context for open-string cells, otherwise the
	 *         incoming context
	 */
	private Context pickFilter(Context context, Cell cell) {
		if (cell.fret == 0) {
			return ContextFactory.defaultContext();
		}
		return context;
	}

}
