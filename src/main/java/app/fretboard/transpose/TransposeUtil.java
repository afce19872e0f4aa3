package app.fretboard.transpose;

import app.chords.model.DiagramModel;
import app.model.BarreNode;

import java.util.Collection;
import java.util.Iterator;

/**
 * Helpers for transposing diagrams.
 */
public class TransposeUtil {

	/**
	 * The lowest fret holding a note in the given diagrams (0 for an open string).
	 *
	 * @throws TransposeException if the diagrams hold no note
	 */
	public static int getBaseFret(Collection diagrams) throws TransposeException {
		int base = Integer.MAX_VALUE;
		for (Iterator i = diagrams.iterator(); i.hasNext();) {
			for (Iterator j = ((DiagramModel) i.next()).getBarres().iterator(); j.hasNext();) {
				base = Math.min(base, ((BarreNode) j.next()).getPosition().fret);
			}
		}
		if (base == Integer.MAX_VALUE) {
			throw new TransposeException();
		}
		return base;
	}
}
