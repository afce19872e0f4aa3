package app.fretboard.model.notation.format;

import app.fretboard.model.Pitch;

/**
 * Writes and reads note names, and writes fret numbers in Roman numerals.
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

	private static final int[] VALUES = { 50, 40, 10, 9, 5, 4, 1 };

	private static final String[] NUMERALS = { "L", "XL", "X", "IX", "V", "IV", "I" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	/** A fret number in Roman numerals, as the fret numbers are written when the fretboard asks for them. */
	public static String nameOf(int number) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < VALUES.length; i++) {
			for (; number >= VALUES[i]; number -= VALUES[i]) {
				text.append(NUMERALS[i]);
			}
		}
		return text.toString();
	}
}
