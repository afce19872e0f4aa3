package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.model.Legend;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for text background colours associated with legends.
 */
class TextBackgroundColourFactory implements ColourCommandFactory {
    /**
     * Creates a new colour command for the given model element.
     * 
     * @param model the affected element
     * @param newColour the requested RGB colour
     * @param control the associated colour chooser control
     * @return a new ColourCommand for this type of element with the given attributes
     */
    public ColourCommand createCommand(Legend model, RGB newColour, ColorChooserControl control) {
        // Names the command with the text background colour message.
        return new TextBackgroundColourCommand(this,
            InspectorMessages.ModifyColourCommandFactory_changeTextBackgroundColour, model,
            newColour, control);
    }

    /**
     * Generic entry point. The cast means callers must pass a Legend, or a ClassCastException is
     * thrown.
     */
    @Override
    public ColourCommand createCommand(
            ColourableElement model, RGB colour, ColorChooserControl control) {
        return createCommand((Legend) model, colour, control);
    }
}
