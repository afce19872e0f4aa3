package app.editor.commands;

import app.model.ColourableElement;

import org.eclipse.gef.commands.Command;

/**
 * A command on one element of the diagram, with a label for the undo and redo menu items.
 */
public abstract class UndoableCommand extends Command {

	private final ColourableElement target;

	protected UndoableCommand(final String label, final ColourableElement target) {
		super(label);
		this.target = target;
	}

	/** The element the command changes. */
	public ColourableElement getTarget() {
		return target;
	}

	public ColourableElement getModel() {
		return target;
	}
}
