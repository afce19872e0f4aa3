package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the background colour of a legend.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class LegendBackgroundColourCommand extends ColourCommand {
	final LegendBackgroundColourFactory factory;

	LegendBackgroundColourCommand( final LegendBackgroundColourFactory factory, final String label, final Note note, final RGB colour,
	                         final ColorChooserControl swatch ) {
		super( label, note, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// Captured before the new colour is set, so undo can restore it. A null result keeps
		// canUndo false.
		this.oldColour = ((Note) getTarget()).getLegendBackgroundColour();
		((Note) getTarget()).setLegendBackgroundColour( this.newColour );
		applyColour( this.newColour );
	}

	@Override
	public void undo() {
		((Note) getTarget()).setLegendBackgroundColour( this.oldColour );
		// The swatch is reset as well, unless there is no swatch or its button is disposed.
		applyColour( this.oldColour );
	}
}
