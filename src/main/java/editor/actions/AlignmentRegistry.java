package editor.actions;

import app.dot.model.Cell;
import app.model.BarreNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * The ways the align command lines note markers up: along the marker's string
 * (primary) or across its fret (secondary).
 */
public class AlignmentRegistry {

	public static final Alignment STRING = new Alignment(false);

	public static final Alignment FRET = new Alignment(true);

	private AlignmentRegistry() {
	}

	/**
	 * The alignment named by the command parameter; the primary one when the
	 * name is none of the two.
	 */
	public static Alignment fromName(String name) {
		if (name != null && !name.equals(AlignHandler.alignKeyPrimary)
				&& name.equals(AlignHandler.alignKeySecondary)) {
			return FRET;
		}
		return STRING;
	}

	public static Alignment forAlignment(Alignment key) {
		return key == null ? STRING : key;
	}

	/**
	 * Picks the marker parts that line up with a marker.
	 */
	public static class Alignment {

		private final boolean byFret;

		Alignment(boolean byFret) {
			this.byFret = byFret;
		}

		/**
		 * @param node the marker to line up with
		 * @param parts the marker parts of its fretboard
		 * @return the parts whose markers share the marker's string (or fret)
		 */
		public List align(BarreNode node, List parts) {
			Cell cell = node.getCell();
			List result = new ArrayList();
			for (Iterator it = parts.iterator(); it.hasNext();) {
				EditPart part = (EditPart) it.next();
				if (!(part.getModel() instanceof BarreNode)) continue;
				Cell other = ((BarreNode) part.getModel()).getCell();
				if (cell != null && other != null
						&& (byFret ? other.fret == cell.fret : other.string == cell.string)) {
					result.add(part);
				}
			}
			return result;
		}
	}
}
