/*
 * A GEF command that adds one marker to one scale element; undo removes that same marker object
 * again.
 */
package app.core.commands.scale.attribute;

import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Adds a note marker to a scale element.
 */
public class AddAttributeCommand extends Command {
	private final ScaleAttribute attribute;

	private final ScaleElement element;

	public AddAttributeCommand(ScaleAttribute attribute, ScaleElement element) {
		this.attribute = attribute;
		this.element = element;
	}

	public void execute() {
		element.addAttribute(attribute);
	}

	/**
	 * Removes the very object execute added, so a redo adds it back with its cell and value
	 * unchanged.
	 */
	public void undo() {
		element.removeAttribute(attribute);
	}
}
