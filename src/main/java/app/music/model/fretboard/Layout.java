package app.music.model.fretboard;

/**
 * The size of a fretboard: its strings and frets.
 */
public class Layout {
	private final int stringCount;

	private final int fretCount;

	public Layout(int stringCount, int fretCount) {
		this.stringCount = stringCount;
		this.fretCount = fretCount;
	}

	public int getStringCount() {
		return stringCount;
	}

	public int getFretCount() {
		return fretCount;
	}
}
