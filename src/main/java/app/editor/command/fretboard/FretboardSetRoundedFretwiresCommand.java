/*
 * Undoable command that turns rounded fretwires on or off and restores the earlier setting on
 * undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetRoundedFretwiresCommand extends ElementCommand {
	private final boolean rounded;
	private boolean oldRounded;

	public FretboardSetRoundedFretwiresCommand(DiagramModel fretboard, boolean rounded) {
		// The label is the show variant for true and the clear variant for false.
		super(
			rounded
				? EditorMessages.FretboardSetRoundedFretwiresCommand_showRounded
				: EditorMessages.FretboardSetRoundedFretwiresCommand_clearRounded,
			fretboard);
		this.rounded = rounded;
	}

	public void execute() {
		// The current value is saved at each execute so that undo returns to the state from just
		// before that run.
		oldRounded = ((DiagramModel) getElement()).isRoundedFretwires();
		((DiagramModel) getElement()).setRoundedFretwires(rounded);
	}

	public void undo() {
		((DiagramModel) getElement()).setRoundedFretwires(oldRounded);
	}
}
