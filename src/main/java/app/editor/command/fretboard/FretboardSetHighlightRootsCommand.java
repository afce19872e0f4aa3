/*
 * Undoable command that turns root highlighting on or off and restores the earlier setting on
 * undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class FretboardSetHighlightRootsCommand extends ElementCommand {
	private final boolean set;
	private boolean oldSet;

	public FretboardSetHighlightRootsCommand(DiagramModel model, boolean set) {
		// The label is the set or clear variant, chosen by the requested value.
		super(
			set
				? EditorMessages.FretboardSetHighlightRootsCommand_nameSet
				: EditorMessages.FretboardSetHighlightRootsCommand_nameClear,
			model);
		this.set = set;
	}

	public void execute() {
		// The previous value is saved here for undo.
		oldSet = ((DiagramModel) getElement()).getHighlightRoots();
		((DiagramModel) getElement()).setHighlightRoots(set);
	}

	public void undo() {
		((DiagramModel) getElement()).setHighlightRoots(oldSet);
	}
}
