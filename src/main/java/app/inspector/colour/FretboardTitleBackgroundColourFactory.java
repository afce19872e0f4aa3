/*
 * Creates FretboardTitleBackgroundColourCommands. Each reads a Note's title background colour in
 * execute so undo can restore it, then applies the new colour to the Note and the optional swatch.
 * Each is labelled from InspectorMessages.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class FretboardTitleBackgroundColourFactory implements ColourCommandFactory {
	public ColourCommand createFretboardTitleBackgroundColourCommand( final Note note, final RGB colour,
	                                                      final ColorChooserControl swatch ) {
		return new FretboardTitleBackgroundColourCommand( this, InspectorMessages.ModifyColourCommandFactory_changeFretboardTitleBackgroundColour,
		                                    note, colour, swatch );
	}
	
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		// The generic element must be a Note, and the cast throws ClassCastException for anything
		// else.
		return createFretboardTitleBackgroundColourCommand( (Note) element, colour, swatch );
	}
}
