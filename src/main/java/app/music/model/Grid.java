package app.music.model;

import app.music.model.fretboard.Fretboard;

/**
 * The fretboard positions are selected on.
 */
public class Grid {
	private final Fretboard fretboard;

	public Grid(Fretboard fretboard) {
		this.fretboard = fretboard;
	}

	public Fretboard getFretboard() {
		return fretboard;
	}
}
