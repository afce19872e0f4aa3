package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.model.Legend;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the colour of the background of text associated with a legend to be changed.
 */
class TextBackgroundColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final TextBackgroundColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    TextBackgroundColourCommand(TextBackgroundColourFactory factory, String name, Legend model,
            RGB colour, ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        // The current background colour is read before the set, so undo can restore it. Reading it
        // after the set would lose it.
        oldColour = ((Legend) getModel()).getTextBackgroundColour();
        ((Legend) getModel()).setTextBackgroundColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((Legend) getModel()).setTextBackgroundColour(oldColour);
        applyColour(oldColour);
    }
}
