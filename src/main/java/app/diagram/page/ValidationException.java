/*
 * Checked exception that carries only a message, with no cause or extra data.
 */
package app.diagram.page;

public class ValidationException extends Exception
{

    public ValidationException(final String message)
    {
    	super(message);
    }

}
