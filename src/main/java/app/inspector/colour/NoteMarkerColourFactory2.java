/*
 * Creates commands that set a note's marker colour. The interface overload narrows a general
 * colourable element to a Note and hands it to the typed overload, which builds the command.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for the marker colour of notes.
 */
class NoteMarkerColourFactory2 implements ColourCommandFactory {
    public ColourCommand createCommand(Note model, RGB newColour, ColorChooserControl control) {
        // The command keeps this factory and uses the marker-colour message as its name.
        return new NoteMarkerColourCommand2(this,
            InspectorMessages.ModifyColourCommandFactory_modifyNoteMarkerColour, model, newColour,
            control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        // If the element is not a Note, this cast throws ClassCastException before any command is
        // built.
        return createCommand((Note) model, colour, control);
    }
}
