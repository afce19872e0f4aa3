package app.music.model;

/**
 * Thrown when a shape cannot be moved to a position.
 */
public class ShapeException extends Exception {
	private static final long serialVersionUID = 1L;

	private final FailureReason reason;

	public ShapeException(FailureReason reason) {
		super(reason.name());
		this.reason = reason;
	}

	public FailureReason getReason() {
		return reason;
	}
}
