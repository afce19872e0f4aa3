/*
 * Records a text field edit for undo and redo, and GEF's default execute leaves the field
 * untouched. For an edit from "a" to "b", undo sets "a" and reports "a" to the listener, and redo
 * does the same with "b".
 */
package app.inspector.colour;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Text;

public final class TextChangeCommand extends Command {
	private final Text text;
	private final TextValueListener listener;
	
	private String oldText;
	private String newText;

	public TextChangeCommand( final Text text, final String oldText, final String newText, final TextValueListener listener ) {
		this.text = text;
		this.oldText = oldText;
		this.newText = newText;
		
		this.listener = listener;
	}
	
	@Override
	public void undo() {
		// A disposed field gets neither the text nor a listener call.
		if (! this.text.isDisposed()) {
			this.text.setText( this.oldText );
			if (this.listener != null) this.listener.onTextChanged( this.oldText );
		}
	}
	
	@Override
	public void redo() {
		if (! this.text.isDisposed()) {
			this.text.setText( this.newText );
			if (this.listener != null) this.listener.onTextChanged( this.newText );
		}
	}
}
