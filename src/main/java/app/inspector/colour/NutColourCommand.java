package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the nut colour of a note to be changed.
 */
class NutColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final NutColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    NutColourCommand(NutColourFactory factory, String name, Note model, RGB colour,
            ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        // The nut colour is captured before the set, so undo can restore it.
        oldColour = ((Note) getModel()).getNutColour();
        ((Note) getModel()).setNutColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((Note) getModel()).setNutColour(oldColour);
        applyColour(oldColour);
    }
}
