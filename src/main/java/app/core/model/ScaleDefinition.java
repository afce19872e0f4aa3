package app.core.model;

import app.dot.model.Cell;
import app.music.model.Config;
import app.music.model.fretboard.Fretboard;

/**
 * What a scale element is drawn on: its tuned fretboard.
 */
public class ScaleDefinition {
	private final Fretboard fretboard;

	public ScaleDefinition(Fretboard fretboard) {
		this.fretboard = fretboard;
	}

	public Fretboard getFretboard() {
		return fretboard;
	}

	/** The note sounding at the place. */
	public Config lookup(Cell key) {
		return fretboard.configAt(key);
	}
}
