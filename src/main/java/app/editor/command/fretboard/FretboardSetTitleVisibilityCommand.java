/*
 * Undoable command that shows or hides the fretboard title and restores the earlier visibility on
 * undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetTitleVisibilityCommand extends ElementCommand {
	private final boolean visible;
	private boolean oldVisible;

	public FretboardSetTitleVisibilityCommand(DiagramModel fretboard, boolean visible) {
		// The label is the show variant for true and the hide variant for false.
		super(
			visible
				? EditorMessages.ModifyFretboardTitleVisibilityCommand_nameShow
				: EditorMessages.ModifyFretboardTitleVisibilityCommand_nameHide,
			fretboard);
		this.visible = visible;
	}

	public void execute() {
		// The previous visibility is saved at each execute for undo to restore.
		oldVisible = ((DiagramModel) getElement()).isTitleVisible();
		((DiagramModel) getElement()).setTitleVisible(visible);
	}

	public void undo() {
		((DiagramModel) getElement()).setTitleVisible(oldVisible);
	}
}
