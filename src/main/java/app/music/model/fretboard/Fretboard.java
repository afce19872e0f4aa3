package app.music.model.fretboard;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.Element;

/**
 * A tuned fretboard. Strings are numbered from 1, the highest-sounding one;
 * fret 0 is the open string.
 */
public class Fretboard {
	private final Layout layout;

	private final StringInfo[] strings;

	/**
	 * @param fretCount the highest fret
	 * @param tuning the open notes, from string 1 on
	 */
	public Fretboard(int fretCount, Config... tuning) {
		this.layout = new Layout(tuning.length, fretCount);
		this.strings = new StringInfo[tuning.length];
		for (int i = 0; i < tuning.length; i++) {
			strings[i] = new StringInfo(tuning[i]);
		}
	}

	public Layout getLayout() {
		return layout;
	}

	public StringInfo stringAt(int string) {
		return strings[string - 1];
	}

	/** The note sounding at the cell. */
	public Config configAt(Cell cell) {
		return stringAt(cell.string).getConfig().noteAtDistance(cell.fret);
	}

	/** True if the cell lies on the fretboard. */
	public boolean isValid(Cell cell) {
		return cell.string >= 1 && cell.string <= layout.getStringCount()
				&& cell.fret >= 0 && cell.fret <= layout.getFretCount();
	}

	/**
	 * The interval from the open string to its neighbour: the next higher-sounding
	 * string (high) or the next lower one; null where there is no neighbour.
	 */
	public Element noteAt(int string, boolean high) {
		int neighbour = high ? string - 1 : string + 1;
		if (neighbour < 1 || neighbour > layout.getStringCount()) {
			return null;
		}
		return stringAt(string).getConfig().intervalTo(stringAt(neighbour).getConfig(), high);
	}

	/** The lowest fret (0 to 11) where the string sounds the note. */
	public int fretFor(Config note, int string) {
		return stringAt(string).getConfig().intervalTo(note).ordinal();
	}
}
