package app.core.generator.data.history.store;

/**
 * Thrown when the scale history cannot be stored.
 */
public class ScaleHistoryException extends Exception {
	private static final long serialVersionUID = 1L;

	public ScaleHistoryException(Throwable cause) {
		super(cause);
	}
}
