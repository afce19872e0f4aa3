package app.diagram.page;

/**
 * Thrown when a connection cannot be made between its ends.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionException(String message) {
		super(message);
	}
}
