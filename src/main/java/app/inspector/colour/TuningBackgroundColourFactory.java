package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class TuningBackgroundColourFactory implements ColourCommandFactory {
	/**
	 * All commands from this factory share one label, shown as their undo name.
	 */
	public ColourCommand createTuningBackgroundColourCommand( final Note note, final RGB colour,
	                                                      final ColorChooserControl swatch ) {
		return new TuningBackgroundColourCommand( this, InspectorMessages.ModifyColourCommandFactory_changeTuningBackgroundColour,
		                                    note, colour, swatch );
	}
	
	/**
	 * Throws ClassCastException unless the element is a Note.
	 */
	@Override
	public ColourCommand createCommand( final ColourableElement element, final RGB colour,
	                                    final ColorChooserControl swatch ) {
		return createTuningBackgroundColourCommand( (Note) element, colour, swatch );
	}
}
