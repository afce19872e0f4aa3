/*
 * Sets a fretboard's fret-label mode; the mode's commandDescription goes to ElementCommand with
 * the fretboard, and undo puts back the earlier mode.
 */
package app.core.editor.parts.commands;

import app.chords.model.DiagramModel;
import app.model.FretLabelMode;
import editor.commands.ElementCommand;

/**
 * Sets where a fretboard's fret numbers go ({@link FretLabelMode}). Undo restores it.
 */
public class SetLabelModeCommand extends ElementCommand {
	private final FretLabelMode mode;
	private FretLabelMode oldMode;

	public SetLabelModeCommand(DiagramModel fretboard, FretLabelMode mode) {
		super(mode.commandDescription, fretboard);
		this.mode = mode;
	}

	public void execute() {
		// Saved on each execute, so undo returns to the mode set just before.
		oldMode = ((DiagramModel) getElement()).getFretLabelMode();
		((DiagramModel) getElement()).setFretLabelMode(mode);
	}

	public void undo() {
		((DiagramModel) getElement()).setFretLabelMode(oldMode);
	}
}
