package app.usage;

/**
 * The usage count could not be read or saved.
 */
public class UsageException extends Exception {
	private static final long serialVersionUID = 1L;

	public UsageException(Throwable cause) {
		super(cause);
	}
}
