/*
 * Turns a Fingering, rather than a Note, into a NoteMarkerMiddleColourCommand. It passes the new
 * colour and swatch along and labels the command with the note marker label colour message.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;
import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

class NoteMarkerColourFactory implements ColourCommandFactory {
    public ColourCommand createNoteMarkerCommand( final Fingering fingering, final RGB colour, final ColorChooserControl swatch ) {
        return new NoteMarkerMiddleColourCommand( this, InspectorMessages.ModifyColourCommandFactory_modifyNoteMarkerLabelColour,
                                                  fingering, colour, swatch );
    }

    @Override
    public ColourCommand createCommand( final ColourableElement element, final RGB colour, final ColorChooserControl swatch ) {
        // The element must be a Fingering, or the cast throws ClassCastException.
        return createNoteMarkerCommand( (Fingering) element, colour, swatch );
    }
}
