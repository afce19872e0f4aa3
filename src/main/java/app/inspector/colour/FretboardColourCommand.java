package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the colour of a fretboard.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class FretboardColourCommand extends ColourCommand {
	final FretboardColourFactory factory;
	
	FretboardColourCommand( final FretboardColourFactory factory, final String label, final Note note, final RGB colour,
	                         final ColorChooserControl swatch ) {
		super( label, note, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// The current colour is captured before it is overwritten. Undo restores it, and canUndo
		// stays false if it is null.
		this.oldColour = ((Note) getTarget()).getFretboardColour();
		((Note) getTarget()).setFretboardColour( this.newColour );
		// The swatch follows the model, so the inspector shows the colour just applied.
		applyColour( this.newColour );
	}

	@Override
	public void undo() {
		((Note) getTarget()).setFretboardColour( this.oldColour );
		applyColour( this.oldColour );
	}
}
