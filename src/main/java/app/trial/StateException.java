package app.trial;

/**
 * The trial state could not be read or saved.
 */
public class StateException extends Exception {
	private static final long serialVersionUID = 1L;

	public StateException(Throwable cause) {
		super(cause);
	}
}
