/*
 * Undoable command that replaces the fretboard title and restores the earlier title on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class ModifyFretboardTitleCommand extends ElementCommand {
	private String oldTitle;
	private final String title;
	public static boolean flipped = false;
	
	public ModifyFretboardTitleCommand(DiagramModel fretboard, String title) {
		super(EditorMessages.ModifyFretboardTitleCommand_name, fretboard);
		this.title = title;
	}

	/**
	 * A null title disables the command, but an empty string is still accepted.
	 */
	public boolean canExecute() {
		return title != null;
	}

	public void execute() {
		// The current title is saved at each execute, so undo returns to the title from just
		// before that run.
		oldTitle = ((DiagramModel) getElement()).getTitle();
		((DiagramModel) getElement()).setTitle(title);
	}

	public void undo() {
		((DiagramModel) getElement()).setTitle(oldTitle);
	}
}
