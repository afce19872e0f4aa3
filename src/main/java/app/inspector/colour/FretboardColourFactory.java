/*
 * Creates FretboardColourCommands. Each stores a Note's current fretboard colour, sets the new
 * colour and refreshes the swatch. Undo restores the stored colour, and each command carries the
 * matching InspectorMessages label.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class FretboardColourFactory implements ColourCommandFactory {
	public ColourCommand createFretboardColourCommand( final Note note, final RGB colour,
	                                                      final ColorChooserControl swatch ) {
		return new FretboardColourCommand( this, InspectorMessages.ModifyColourCommandFactory_changeFretboardColour,
		                                    note, colour, swatch );
	}
	
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		// The cast makes a Note mandatory, and any other element throws ClassCastException.
		return createFretboardColourCommand( (Note) element, colour, swatch );
	}
}
