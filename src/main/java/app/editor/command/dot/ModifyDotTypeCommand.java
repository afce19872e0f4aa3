/*
 * Undoable command that sets a dot's edge model to a given value and restores the earlier one on
 * undo.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.chords.model.EdgeModel;
import editor.commands.ElementCommand;

/**
 * Change a dot's type.
 */
public class ModifyDotTypeCommand extends ElementCommand {
	private final EdgeModel newType;
	private EdgeModel oldType;

	public ModifyDotTypeCommand(BarreNode dot, EdgeModel newType) {
		super(EditorMessages.ModifyDotTypeCommand_name, dot);
		this.newType = newType;
		// Captured at construction, so undo goes back to the edge the dot had when the command was
		// created.
		oldType = dot.getEdge();
	}

	public void execute() {
		((BarreNode) getElement()).setEdge(newType);
	}

	public void undo() {
		((BarreNode) getElement()).setEdge(oldType);
	}
}
