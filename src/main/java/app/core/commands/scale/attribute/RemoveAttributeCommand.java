package app.core.commands.scale.attribute;

import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Removes a note marker from a scale element; undo puts it back.
 */
public class RemoveAttributeCommand extends Command {
	private final ScaleAttribute attribute;

	private final ScaleElement element;

	public RemoveAttributeCommand(ScaleAttribute attribute, ScaleElement element) {
		this.attribute = attribute;
		this.element = element;
	}

	/** Gives the command to add to a compound command. */
	public Command prepare() {
		return this;
	}

	public void execute() {
		element.removeAttribute(attribute);
	}

	public void undo() {
		element.addAttribute(attribute);
	}
}
