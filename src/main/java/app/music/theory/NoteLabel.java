package app.music.theory;

/**
 * How a note is written: a letter and an accidental (-1 flat, 0 natural, 1 sharp).
 */
public class NoteLabel {
	private final char letter;

	private final int accidental;

	public NoteLabel(char letter, int accidental) {
		this.letter = letter;
		this.accidental = accidental;
	}

	public char getLetter() {
		return letter;
	}

	public int getAccidental() {
		return accidental;
	}
}
