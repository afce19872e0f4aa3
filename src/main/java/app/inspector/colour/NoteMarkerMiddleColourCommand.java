package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.core.model.Fingering;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the middle marker colour of a fingering to be changed. If no colour was set,
 * the default middle colour is remembered for undo.
 */
class NoteMarkerMiddleColourCommand extends ColourCommand {
    /**
     * The field type is NoteMarkerColourFactory, unlike the other fingering commands.
     */
    final NoteMarkerColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    NoteMarkerMiddleColourCommand(NoteMarkerColourFactory factory, String name, Fingering model,
            RGB colour, ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        oldColour = ((Fingering) getModel()).getMiddleColour();
        // Null means no middle colour was set. The fallback is the middle-specific default, not
        // getDefaultColour.
        if (oldColour == null) {
            oldColour = ((Fingering) getModel()).getDefaultMiddleColour();
        }

        ((Fingering) getModel()).setMiddleColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((Fingering) getModel()).setMiddleColour(oldColour);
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
