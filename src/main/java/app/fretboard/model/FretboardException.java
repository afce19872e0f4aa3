package app.fretboard.model;

/**
 * Thrown when a fretboard operation would leave the fretboard.
 */
public class FretboardException extends Exception {

	private static final long serialVersionUID = 1L;

	public FretboardException(String message) {
		super(message);
	}
}
