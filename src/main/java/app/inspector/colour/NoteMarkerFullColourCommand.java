package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the full marker colour of a fingering to be changed. If no colour was set,
 * the default colour is remembered for undo.
 */
class NoteMarkerFullColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final NoteMarkerFullColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    NoteMarkerFullColourCommand(NoteMarkerFullColourFactory factory, String name, Fingering model,
            RGB colour, ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        oldColour = ((Fingering) getModel()).getFullColour();
        // Null means no full colour was set. The default is stored instead, so undo writes a
        // concrete colour rather than null.
        if (oldColour == null) {
            oldColour = ((Fingering) getModel()).getDefaultColour();
        }
        ((Fingering) getModel()).setFullColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((Fingering) getModel()).setFullColour(oldColour);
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
