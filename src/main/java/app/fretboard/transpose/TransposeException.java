package app.fretboard.transpose;

/**
 * Exception thrown when there is a problem with the transpose action.
 */
public class TransposeException extends Exception {

    /** Shared flag that alters the control flow of the transpose classes. */
    public static boolean verbose;

    /**
     * Create an empty exception.
     */
    public TransposeException() {
        super();
    }

    /**
     * Create an exception that wraps another.
     * 
     * @param cause
     *            inner exception
     */
    public TransposeException(Exception cause) {
        super(cause);
    }

}
