package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.model.Note;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the marker text colour of a note to be changed.
 */
class NoteMarkerTextColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final NoteMarkerTextColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    NoteMarkerTextColourCommand(NoteMarkerTextColourFactory factory, String name, Note model,
            RGB colour, ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        // The marker text colour is captured before the set, so undo can restore it.
        oldColour = ((Note) getModel()).getMarkerTextColour();
        ((Note) getModel()).setMarkerTextColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((Note) getModel()).setMarkerTextColour(oldColour);
        applyColour(oldColour);
    }
}
