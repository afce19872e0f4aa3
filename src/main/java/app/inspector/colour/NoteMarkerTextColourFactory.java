/*
 * Creates commands that change a note's marker text colour. The previous value is read at execute
 * time, so undo restores whatever the getter returned just before the change.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for the marker text colour of notes.
 */
class NoteMarkerTextColourFactory implements ColourCommandFactory {
    public ColourCommand createCommand(Note model, RGB newColour, ColorChooserControl control) {
        // Each call builds a fresh command bound to the given note, colour and control.
        return new NoteMarkerTextColourCommand(this,
            InspectorMessages.ModifyColourCommandFactory_modifyNoteMarkerTextColour, model, newColour,
            control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        // Elements that are not Notes make this cast throw ClassCastException.
        return createCommand((Note) model, colour, control);
    }
}
