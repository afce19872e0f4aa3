/*
 * Checked exception that carries only a message, with no cause.
 */
package app.ui.scheme;

public class SchemeException extends Exception {
    public SchemeException(String message) {
        super(message);
    }
}
