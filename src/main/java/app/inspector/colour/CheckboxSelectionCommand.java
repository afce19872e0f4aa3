/*
 * Records a checkbox state on the GEF command stack. execute can flip the box first, then stores
 * its state. undo shows the opposite of that stored state and redo puts it back. execute must run
 * before undo or redo, since both read the stored value.
 */
package app.inspector.colour;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Button;

public final class CheckboxSelectionCommand extends Command {
	private final Button checkbox;
	private final boolean toggleOnExecute;
	private Boolean previousSelection;
	
	public CheckboxSelectionCommand( final Button radioButton ) {
		this( radioButton, false );
	}
	
	public CheckboxSelectionCommand( final Button checkbox, final boolean toggleOnExecute ) {
		assert checkbox != null;
		
		this.checkbox = checkbox;
		this.toggleOnExecute = toggleOnExecute;
	}
	
	@Override
	public void execute() {
		if (this.toggleOnExecute && ! this.checkbox.isDisposed()) {
			this.checkbox.setSelection( ! this.checkbox.getSelection() );
		}
		
		// Read after the optional toggle, so this holds the state after execute, not before it.
		// For example, toggling a cleared box stores true, and undo then clears it.
		this.previousSelection = Boolean.valueOf( this.checkbox.getSelection() );
	}
	
	@Override
	public void undo() {
		if (! this.checkbox.isDisposed()) {
			this.checkbox.setSelection( ! this.previousSelection.booleanValue() );
		}
	}
	
	@Override
	public void redo() {
		if (! this.checkbox.isDisposed()) {
			this.checkbox.setSelection( this.previousSelection.booleanValue() );
		}
	}
}
