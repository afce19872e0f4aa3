/*
 * Undoable command that sets whether the fretboard shows by-fret numbers and restores the earlier
 * setting on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

/**
 * Change whether the fretboard displays by-fret numbers.
 */
public class FretboardChangeShowFrByFretNumbersCommand extends ElementCommand {
	private final boolean enabled;
	/**
	 * Saved on each execute so that undo reapplies the value from just before that run.
	 */
	private boolean oldEnabled;

	public FretboardChangeShowFrByFretNumbersCommand(DiagramModel model, boolean enabled) {
		super(EditorMessages.FretboardChangeShowFrByFretNumbersCommand_name, model);
		this.enabled = enabled;
	}

	public void execute() {
		oldEnabled = ((DiagramModel) getElement()).isShowingFretByFretNumbers();
		((DiagramModel) getElement()).setShowingFretByFretNumbers(enabled);
	}

	public void undo() {
		((DiagramModel) getElement()).setShowingFretByFretNumbers(oldEnabled);
	}
}
