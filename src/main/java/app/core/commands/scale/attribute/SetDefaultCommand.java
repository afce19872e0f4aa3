/*
 * A GEF command that sets or clears a marker's root flag and remembers the earlier flag for undo.
 */
package app.core.commands.scale.attribute;

import app.core.model.ScaleAttribute;

import org.eclipse.gef.commands.Command;

/**
 * Marks a note marker as the root, or takes the mark away.
 */
public class SetDefaultCommand extends Command {
	private final ScaleAttribute attribute;

	private final boolean isDefault;

	private boolean wasDefault;

	public SetDefaultCommand(ScaleAttribute attribute, boolean isDefault) {
		this.attribute = attribute;
		this.isDefault = isDefault;
	}

	/**
	 * A null marker makes the command not executable, so a command stack that checks canExecute
	 * first never calls execute with it.
	 */
	public boolean canExecute() {
		return attribute != null;
	}

	public void execute() {
		wasDefault = attribute.isDefault();
		attribute.setDefault(isDefault);
	}

	public void undo() {
		attribute.setDefault(wasDefault);
	}
}
