/*
 * Creates commands that set a fingering's left marker colour and record the previous or default
 * colour for undo. Executing one also flips the inherited recording flag whenever the shared
 * section counter is nonzero.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for the left marker colour of fingerings.
 */
class NoteMarkerLeftColourFactory implements ColourCommandFactory {
    public ColourCommand createCommand(
            Fingering model, RGB newColour, ColorChooserControl control) {
        // Named by the left-colour message, which is separate from the full and right variants.
        return new NoteMarkerLeftColourCommand(this,
            InspectorMessages.ModifyColourCommandFactory_modifyNoteMarkerLeftColour, model, newColour,
            control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        // Narrowing to Fingering throws ClassCastException for other element types.
        return createCommand((Fingering) model, colour, control);
    }
}
