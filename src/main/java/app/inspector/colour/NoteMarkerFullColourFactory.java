/*
 * Creates commands that set a fingering's full marker colour. On execute, the command records the
 * current full colour, or the default colour when none is set, so undo can restore it.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for the full marker colour of fingerings.
 */
class NoteMarkerFullColourFactory implements ColourCommandFactory {
    public ColourCommand createCommand(
            Fingering model, RGB newColour, ColorChooserControl control) {
        // Uses the same name message as the note marker colour command, so both show the same
        // label.
        return new NoteMarkerFullColourCommand(this,
            InspectorMessages.ModifyColourCommandFactory_modifyNoteMarkerColour, model, newColour, control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        // Any element that is not a Fingering makes this cast throw ClassCastException.
        return createCommand((Fingering) model, colour, control);
    }
}
