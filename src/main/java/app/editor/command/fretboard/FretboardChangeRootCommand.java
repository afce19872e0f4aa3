/*
 * Undoable command that sets the fretboard's root spelling and restores the earlier root on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import app.model.Spelling;
import editor.commands.ElementCommand;

/**
 * Change the root note that displays on the fretboard.
 */
public final class FretboardChangeRootCommand extends ElementCommand {
	private final Spelling newRoot;
	private Spelling oldRoot;

	public FretboardChangeRootCommand(DiagramModel board, Spelling root) {
		super(EditorMessages.FretboardChangeRootCommand_name, board);
		this.newRoot = root;
	}

	public void execute() {
		// setRoot returns the root it replaced, and that value becomes the one undo restores.
		oldRoot = ((DiagramModel) getElement()).setRoot(newRoot);
	}

	public void undo() {
		((DiagramModel) getElement()).setRoot(oldRoot);
	}

	/**
	 * Redo reapplies the new root without reading the old one again, so the value saved by the
	 * first execute is kept.
	 */
	public void redo() {
		((DiagramModel) getElement()).setRoot(newRoot);
	}
}
