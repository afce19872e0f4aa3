package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the colour used when drawing the circle behind a root note.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class RootHighlightColourCommand extends ColourCommand {
	final RootHighlightColourFactory factory;
	
	RootHighlightColourCommand( final RootHighlightColourFactory factory, final String label, final Note note,
	                            final RGB colour, final ColorChooserControl swatch ) {
		super( label, note, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// Reading the colour before setting it lets undo restore it. A null old colour leaves the
		// command not undoable.
		this.oldColour = ((Note) getTarget()).getRootHighlightColour();
		((Note) getTarget()).setRootHighlightColour( this.newColour );
		applyColour( this.newColour );
	}
	
	@Override
	public void undo() {
		((Note) getTarget()).setRootHighlightColour( this.oldColour );
		// Puts the swatch back to the restored colour, unless the swatch is missing or disposed.
		applyColour( this.oldColour );
	}
}
