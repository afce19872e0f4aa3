/*
 * Replays a switch between two radio buttons. Undo selects offButton and clears onButton, and redo
 * does the reverse. A null or disposed button is skipped on its own. When both references are the
 * same object, including when both are null, nothing changes.
 */
package app.inspector.colour;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Button;

public final class RadioSelectionCommand extends Command {
	private final Button onButton;
	private final Button offButton;
	private final boolean selectOnExecute;
	
	/**
	 * The constructors take offButton first. With this form execute leaves both buttons as they
	 * are, and only undo and redo move them.
	 */
	public RadioSelectionCommand( final Button offButton, final Button onButton ) { this( offButton, onButton, false ); }
	
	public RadioSelectionCommand( final Button offButton, final Button onButton, final boolean selectOnExecute ) {
		this.offButton = offButton;
		this.onButton = onButton;
		this.selectOnExecute = selectOnExecute;
	}
	
	@Override
	public void execute() {
		if ( this.selectOnExecute && (this.onButton != this.offButton) ) {
			if (this.onButton != null && ! this.onButton.isDisposed()) this.onButton.setSelection( true );
			if (this.offButton != null && ! this.offButton.isDisposed()) this.offButton.setSelection( false );
		}
	}
	
	@Override
	public void undo() {
		if (this.onButton != this.offButton) {
			if (this.onButton != null && ! this.onButton.isDisposed()) this.onButton.setSelection( false );
			if (this.offButton != null && ! this.offButton.isDisposed()) this.offButton.setSelection( true );
		}
	}
	
	@Override
	public void redo() {
		if (this.onButton != this.offButton) {
			// Here and in undo, one button is cleared before the other is selected, so the pair is
			// never both selected between the two calls.
			if (this.offButton != null && ! this.offButton.isDisposed()) this.offButton.setSelection( false );
			if (this.onButton != null && ! this.onButton.isDisposed()) this.onButton.setSelection( true );
		}
	}
}
