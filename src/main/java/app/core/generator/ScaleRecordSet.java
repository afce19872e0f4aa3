package app.core.generator;

import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;
import app.dot.model.Cell;
import app.music.model.Candidate;
import app.music.model.Config;
import app.music.model.ContextFactory;
import app.music.model.Grid;
import app.music.model.fretboard.Fretboard;
import app.plugin.Criteria;
import app.plugin.Selector;
import app.plugin.SelectorFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A scale ready to apply: its root, its intervals, the position to take on
 * each fretboard and the marker style.
 */
public class ScaleRecordSet {
	private final Config root;

	private final Collection intervals;

	private final Object position;

	private final boolean openStrings;

	private final Object style;

	/**
	 * @param position a CAGED shape ({@link Criteria}), the degree a three-note-per-string
	 *        run starts from (Integer), or null for every note between two frets
	 */
	public ScaleRecordSet(Config root, Collection intervals, Object position, boolean openStrings, Object style) {
		this.root = root;
		this.intervals = intervals;
		this.position = position;
		this.openStrings = openStrings;
		this.style = style;
	}

	/** The markers of the scale on the element; start and end bound a fret range. */
	public Collection<ScaleAttribute> generate(ScaleElement element, int start, int end) {
		SelectorFactory factory = new SelectorFactory();
		Selector selector;
		if (position instanceof Criteria) {
			selector = factory.create(root, intervals, (Criteria) position);
		} else if (position instanceof Integer) {
			selector = factory.create(root, intervals, ((Integer) position).intValue());
		} else {
			selector = factory.create(root, intervals, start, end);
		}
		Fretboard fretboard = element.getDefinition().getFretboard();
		List<ScaleAttribute> result = new ArrayList<ScaleAttribute>();
		Iterator candidates = selector.select(new Grid(fretboard), openStrings, ContextFactory.defaultContext()).iterator();
		while (candidates.hasNext()) {
			Cell cell = ((Candidate) candidates.next()).getCell();
			if (fretboard.isValid(cell)) {
				result.add(new ScaleAttribute(cell, style));
			}
		}
		return result;
	}
}
