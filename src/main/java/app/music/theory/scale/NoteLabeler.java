package app.music.theory.scale;

import app.music.theory.NoteLabel;
import app.music.theory.NoteName;

import java.util.Set;

/**
 * Spells the notes of a scale. A note between two naturals is written as a flat
 * of the natural above, unless that natural is in the scale and the one below
 * is not: then it is the sharp of the natural below.
 */
public class NoteLabeler {
	private static final String LETTERS = "C D EF G A B";

	public NoteLabel labelFor(NoteName note, Set<NoteName> scale) {
		int index = note.ordinal();
		if (LETTERS.charAt(index) != ' ') {
			return new NoteLabel(LETTERS.charAt(index), 0);
		}
		NoteName below = NoteName.values()[index - 1];
		NoteName above = NoteName.values()[index + 1];
		if (scale.contains(above) && !scale.contains(below)) {
			return new NoteLabel(LETTERS.charAt(index - 1), 1);
		}
		return new NoteLabel(LETTERS.charAt(index + 1), -1);
	}
}
