/*
 * Changes the colour a Note keeps for one model element, the element held by the owning
 * ElementColourFactory. While ColourCommand.recording is set, execute raises
 * BasePropertySection.sharedCount and undo lowers it.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.BasePropertySection;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

class NoteMarkerColourCommand extends ColourCommand {
    final ElementColourFactory factory;

    NoteMarkerColourCommand( final ElementColourFactory factory, final String label, final Note note,
                             final RGB colour, final ColorChooserControl swatch ) {
        super( label, note, colour, swatch );
        this.factory = factory;
    }

    @Override
    public void execute() {
        // The flag is read once, before any change is made; undo lowers the count again while it is set.
        final boolean shared = recording;

        // Only the slot for the factory's element is read, so undo restores exactly that slot.
        // canUndo stays false if that slot held null.
        this.oldColour = ((Note) getTarget()).getColour( this.factory.element );
        ((Note) getTarget()).setColour( this.factory.element, this.newColour );
        applyColour( this.newColour );

        if (shared) {
            ++BasePropertySection.sharedCount;
        }
    }

    @Override
    public void undo() {
        ((Note) getTarget()).setColour( this.factory.element, this.oldColour );
        applyColour( this.oldColour );
        if (recording) {
            --BasePropertySection.sharedCount;
        }
    }
}
