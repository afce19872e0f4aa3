package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.Legend;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the text colour of a legend.
 * <p>Undoing or redoing the command also updates the colour swatch associated with the property.</p>
 */
class ColourModelCommand extends ColourCommand {
	final TextColourFactory factory;

	/**
	 * The target must be a Legend; execute and undo cast it back to one.
	 */
	ColourModelCommand( final TextColourFactory factory, final String label, final Legend legend, final RGB colour,
	                    final ColorChooserControl swatch ) {
		super( label, legend, colour, swatch );
		this.factory = factory;
	}
	
	@Override
	public void execute() {
		// Captured before the new colour is set, so undo can restore it. A null result keeps
		// canUndo false.
		this.oldColour = ((Legend) getTarget()).getTextColour();
		((Legend) getTarget()).setTextColour( this.newColour );
		applyColour( this.newColour );
	}

	@Override
	public void undo() {
		((Legend) getTarget()).setTextColour( this.oldColour );
		applyColour( this.oldColour );
	}
}
