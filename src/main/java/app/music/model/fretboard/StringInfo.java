package app.music.model.fretboard;

import app.music.model.Config;

/**
 * One string of a fretboard: the note it is tuned to.
 */
public class StringInfo {
	private final Config config;

	public StringInfo(Config config) {
		this.config = config;
	}

	public Config getConfig() {
		return config;
	}
}
