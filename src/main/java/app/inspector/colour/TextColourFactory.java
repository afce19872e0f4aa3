/*
 * Creates commands that change a legend's text colour, using a general ColourModelCommand rather
 * than a legend-specific subclass.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.model.Legend;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for the text colour of legends.
 */
class TextColourFactory implements ColourCommandFactory {
    public ColourCommand createCommand(Legend model, RGB newColour, ColorChooserControl control) {
        // The command gets this factory and uses the change-text-colour message as its name.
        return new ColourModelCommand(this,
            InspectorMessages.ModifyColourCommandFactory_changeTextColour, model, newColour, control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        // The cast to Legend throws ClassCastException for other kinds of element.
        return createCommand((Legend) model, colour, control);
    }
}
