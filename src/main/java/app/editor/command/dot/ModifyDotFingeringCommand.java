/*
 * Undoable command that replaces a dot's fingerings and puts back the earlier value on undo.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.Fingerings;
import editor.commands.ElementCommand;

public class ModifyDotFingeringCommand extends ElementCommand {
	private final Fingerings newFingering;
	private Fingerings oldFingering;

	public ModifyDotFingeringCommand(BarreNode dot, Fingerings newFingering) {
		super(EditorMessages.ModifyDotFingeringCommand_name, dot);
		this.newFingering = newFingering;
		// The old value is read when the command is built, not in execute, so undo restores the
		// fingerings as they were at construction time.
		oldFingering = dot.getFingerings();
	}

	public void execute() {
		((BarreNode) getElement()).setFingerings(newFingering);
	}

	/**
	 * Adds no check of its own beyond the superclass.
	 */
	public boolean canExecute() {
		return super.canExecute();
	}

	public void undo() {
		((BarreNode) getElement()).setFingerings(oldFingering);
	}
}
