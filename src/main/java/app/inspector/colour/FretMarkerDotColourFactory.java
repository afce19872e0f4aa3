/*
 * Creates FretMarkerDotColourCommands. Each saves the Note's current fret marker dot colour, sets
 * the new one and updates the swatch. Each is labelled with the matching InspectorMessages text.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class FretMarkerDotColourFactory implements ColourCommandFactory {
	public ColourCommand createFretMarkerDotColourCommand( final Note note, final RGB colour,
	                                                       final ColorChooserControl swatch ) {
		return new FretMarkerDotColourCommand( this, InspectorMessages.ModifyColourCommandFactory_modifyFretMarkerDotColour,
		                                       note, colour, swatch );
	}
	
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		// The generic element must be a Note, or this cast throws ClassCastException.
		return createFretMarkerDotColourCommand( (Note) element, colour, swatch );
	}
}
