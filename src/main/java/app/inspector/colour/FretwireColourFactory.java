/*
 * Creates FretwireColourCommands. Each swaps a Note's fretwire colour for the new one and keeps
 * the old value for undo. It also updates the swatch when one is given, and is labelled from
 * InspectorMessages.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class FretwireColourFactory implements ColourCommandFactory {
	public ColourCommand createFretwireColourCommand( final Note note, final RGB colour,
	                                                      final ColorChooserControl swatch ) {
		return new FretwireColourCommand( this, InspectorMessages.ModifyColourCommandFactory_changeFretwireColour,
		                                     note, colour, swatch );
	}
	
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		// Passing anything but a Note fails this cast with ClassCastException.
		return createFretwireColourCommand( (Note) element, colour, swatch );
	}
}
