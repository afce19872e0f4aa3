/*
 * Callback that receives the text a TextChangeCommand has just written into its field.
 */
package app.inspector.colour;

public interface TextValueListener {
	public void onTextChanged( String newText );
}
