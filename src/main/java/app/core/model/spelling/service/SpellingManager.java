package app.core.model.spelling.service;

import app.model.Interval;

/**
 * Gives the way intervals are written.
 */
public class SpellingManager {

	private static final SpellingManager INSTANCE = new SpellingManager();

	private final SpellingSet defaultSet = new SpellingSet(Interval.values());

	public static SpellingManager getInstance() {
		return INSTANCE;
	}

	/** The interval names. */
	public SpellingSet getDefaultSet() {
		return defaultSet;
	}
}
