package app.core.model;

/**
 * Thrown when a note marker's note cannot be named, e.g. off the instrument's strings.
 */
public class NoteException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoteException(String message) {
		super(message);
	}
}
