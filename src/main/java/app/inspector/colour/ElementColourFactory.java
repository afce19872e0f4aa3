/*
 * Factory bound to one ModelElement and a caller-supplied label. Each NoteMarkerColourCommand it
 * builds reads this factory's element field. It uses that element to choose which of the Note's
 * colours to read and write.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.model.ModelElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

public class ElementColourFactory implements ColourCommandFactory {
    protected final ModelElement element;
    private final String label;

    public ElementColourFactory( final String label, final ModelElement element ) {
        this.label = label;
        this.element = element;
    }

    public ColourCommand createFretboardCommand( final Note note, final RGB colour, final ColorChooserControl swatch ) {
        return new NoteMarkerColourCommand( this, this.label, note, colour, swatch );
    }

    @Override
    public ColourCommand createCommand( final ColourableElement element, final RGB colour, final ColorChooserControl swatch ) {
        // The element must be a Note, or the cast throws ClassCastException.
        return createFretboardCommand( (Note) element, colour, swatch );
    }
}
