package app.instrument.model;

import app.model.Spelling;

/**
 * The open note a string of a tuning is tuned to.
 */
public class StringTuning {

	private final Spelling note;

	public StringTuning(Spelling note) {
		this.note = note;
	}

	public Spelling getNote() {
		return note;
	}
}
