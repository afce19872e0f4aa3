package app.model;

import app.fretboard.model.FretboardException;

/**
 * Thrown when the model cannot do what is asked, e.g. name a note that is not there.
 */
public class ModelException extends FretboardException {

	private static final long serialVersionUID = 1L;

	public ModelException(String message) {
		super(message);
	}
}
