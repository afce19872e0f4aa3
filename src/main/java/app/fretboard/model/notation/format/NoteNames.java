package app.fretboard.model.notation.format;

import app.fretboard.model.Pitch;

/**
 * Writes and reads note names.
 */
public class NoteNames {

	private static final NoteNames INSTANCE = new NoteNames();

	public static NoteNames getInstance() {
		return INSTANCE;
	}

	public String format(Pitch pitch) {
		return pitch.getName();
	}

	/** The pitch with the given name, or null. */
	public Object parse(String text) {
		return text == null ? null : Pitch.forName(text.trim());
	}

	/** The name of the note the given number of semitones above C, in its default spelling. */
	public static String nameOf(int semitones) {
		int step = ((semitones % 12) + 12) % 12;
		for (Pitch pitch : Pitch.values()) {
			if (pitch.isDefault()) {
				if (step == 0) {
					return pitch.getName();
				}
				step--;
			}
		}
		return null;
	}
}
