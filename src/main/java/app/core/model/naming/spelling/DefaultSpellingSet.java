package app.core.model.naming.spelling;

import app.core.model.spelling.service.SpellingSet;
import app.fretboard.model.Pitch;

/**
 * The note names: each note written with at most one sharp or flat.
 */
public class DefaultSpellingSet {

	private static final SpellingSet INSTANCE = new SpellingSet(Pitch.values());

	private DefaultSpellingSet() {
	}

	public static SpellingSet getInstance() {
		return INSTANCE;
	}
}
