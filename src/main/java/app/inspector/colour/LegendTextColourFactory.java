/*
 * Creates LegendTextColourCommands. Each saves a Note's legend text colour in execute and then
 * applies the new colour to the Note and the swatch. Undo restores it, under an InspectorMessages
 * label.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class LegendTextColourFactory implements ColourCommandFactory {
	public ColourCommand createLegendTextColourCommand( final Note note, final RGB colour,
	                                                      final ColorChooserControl swatch ) {
		return new LegendTextColourCommand( this, InspectorMessages.ModifyColourCommandFactory_changeLegendTextColour,
		                                    note, colour, swatch );
	}
	
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		// Only a Note is accepted, and other elements fail the cast with ClassCastException.
		return createLegendTextColourCommand( (Note) element, colour, swatch );
	}
}
