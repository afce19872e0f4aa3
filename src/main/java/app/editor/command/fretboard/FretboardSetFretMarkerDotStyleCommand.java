/*
 * Undoable command that sets whether fret marker dots are oval or round, and restores the earlier
 * setting on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetFretMarkerDotStyleCommand extends ElementCommand {
	private final boolean oval;
	private boolean oldOval;

	public FretboardSetFretMarkerDotStyleCommand(DiagramModel fretboard, boolean oval) {
		// The label names the requested shape: oval for true and round for false.
		super(
			oval
				? EditorMessages.FretboardSetFretMarkerDotStyleCommand_nameOval
				: EditorMessages.FretboardSetFretMarkerDotStyleCommand_nameRound,
			fretboard);

		this.oval = oval;
	}

	public void execute() {
		// The previous shape is saved at each execute and reapplied by undo.
		oldOval = ((DiagramModel) getElement()).isFretMarkerDotOval();
		((DiagramModel) getElement()).setFretMarkerDotOval(oval);
	}

	public void undo() {
		((DiagramModel) getElement()).setFretMarkerDotOval(oldOval);
	}
}
