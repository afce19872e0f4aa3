package app.inspector.colour;

import app.inspector.ui.BasePropertySection;
import app.inspector.ui.ColorChooserControl;

import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the left marker colour of a fingering to be changed. If no colour was set,
 * the default colour is remembered for undo.
 */
class NoteMarkerLeftColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final NoteMarkerLeftColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    NoteMarkerLeftColourCommand(NoteMarkerLeftColourFactory factory, String name, Fingering model,
            RGB colour, ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        boolean recordLast = recording;

        oldColour = ((Fingering) getModel()).getLeftColour();
        // Null means no left colour was set. The default is stored instead, so undo restores a
        // concrete colour rather than null.
        if (oldColour == null) {
            oldColour = ((Fingering) getModel()).getDefaultColour();
        }

        ((Fingering) getModel()).setLeftColour(newColour);
        applyColour(newColour);

        // toggles the shared flag when the section counter is set
        if (BasePropertySection.sharedCount != 0) {
            recording = !recordLast;
        }
    }

    @Override
    public void undo() {
        ((Fingering) getModel()).setLeftColour(oldColour);
        applyColour(oldColour);
    }

	/**
	 * Always executable and undoable, regardless of any checks in ColourCommand.
	 */
	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public boolean canUndo() {
		return true;
	}
}
