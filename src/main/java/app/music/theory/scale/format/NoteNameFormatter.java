package app.music.theory.scale.format;

import app.music.theory.NoteLabel;

/**
 * Writes note labels as text, such as "C", "F#" or "Bb".
 */
public final class NoteNameFormatter {
	private static final NoteNameFormatter INSTANCE = new NoteNameFormatter();

	private NoteNameFormatter() {
	}

	public static NoteNameFormatter getInstance() {
		return INSTANCE;
	}

	public String format(NoteLabel label) {
		String accidental = label.getAccidental() < 0 ? "b" : label.getAccidental() > 0 ? "#" : "";
		return label.getLetter() + accidental;
	}
}
