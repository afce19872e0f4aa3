package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the fretwire colour of a fretboard.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class FretwireColourCommand extends ColourCommand {
	final FretwireColourFactory factory;
	
	FretwireColourCommand( final FretwireColourFactory factory, final String label, final Note note,
	                         final RGB colour, final ColorChooserControl swatch ) {
		super( label, note, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// Captured before the new colour is set, so undo can restore it. A null result keeps
		// canUndo false.
		this.oldColour = ((Note) getTarget()).getFretwireColour();
		((Note) getTarget()).setFretwireColour( this.newColour );
		applyColour( this.newColour );
	}
	
	@Override
	public void undo() {
		((Note) getTarget()).setFretwireColour( this.oldColour );
		// The swatch follows the restored colour, unless absent or disposed.
		applyColour( this.oldColour );
	}
}
