/*
 * Moves a combo between two item indexes on undo and redo. execute applies redoIndex only when
 * runOnExecute is set, and otherwise leaves the combo unchanged.
 */
package app.inspector.colour;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.widgets.Combo;

public class ComboSelectionCommand extends Command {
	private final Combo combo;
	private final int undoIndex;
	private final int redoIndex;
	private final boolean runOnExecute;
	
	public ComboSelectionCommand( final Combo combo, final int undoIndex, final int redoIndex,
	                              final boolean runOnExecute ) {
		assert combo != null;
		this.combo = combo;
		
		this.undoIndex = undoIndex;
		this.redoIndex = redoIndex;
		this.runOnExecute = runOnExecute;
	}
	
	@Override
	public void execute() { if (this.runOnExecute) redo(); }
	
	@Override
	public void undo() { selectIndex( this.undoIndex ); }
	
	@Override
	public void redo() { selectIndex( this.redoIndex ); }
	
	private void selectIndex( final int index ) {
		if (this.combo.isDisposed()) return;
		
		// An index of -1 means no item. The selection is cleared, and unless
		// ColourCommand.recording is set, the method returns before select is called.
		if (index == -1) {
			this.combo.clearSelection();
			
			if (! ColourCommand.recording) return;
		}
		
		this.combo.select( index );
	}
}
