package app.core.model;

import app.model.Spelling;

/**
 * Stands for one note of a fretboard wherever markers of that note are placed.
 */
public class NoteMarker {

	private final Spelling note;

	public NoteMarker(Spelling note) {
		this.note = note;
	}

	public Spelling getNote() {
		return note;
	}
}
