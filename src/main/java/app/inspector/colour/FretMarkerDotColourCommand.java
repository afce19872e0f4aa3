package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the colour used when drawing fret marker dots.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class FretMarkerDotColourCommand extends ColourCommand {
	final FretMarkerDotColourFactory factory;

	FretMarkerDotColourCommand( final FretMarkerDotColourFactory factory, final String label, final Note note,
	                            final RGB colour, final ColorChooserControl swatch ) {
		super( label, note, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// Captured before the new colour is set, so undo can restore it. A null result keeps
		// canUndo false.
		this.oldColour = ((Note) getTarget()).getFretMarkerDotColour();
		((Note) getTarget()).setFretMarkerDotColour( this.newColour );
		applyColour( this.newColour );
	}
	
	@Override
	public void undo() {
		((Note) getTarget()).setFretMarkerDotColour( this.oldColour );
		// The swatch is reset too, unless it is absent or its button is disposed.
		applyColour( this.oldColour );
	}
}
