/*
 * Sets a scale element's value; undo puts the earlier value back.
 */
package app.core.commands.scale.element;

import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Sets the value shown with a scale element (its title).
 */
public class SetElementValueCommand extends Command {
	private final ScaleElement element;

	private final Object value;

	private Object oldValue;

	public SetElementValueCommand(ScaleElement element, Object value) {
		this.element = element;
		this.value = value;
	}

	public void execute() {
		// Read when execute runs, not at construction, so undo restores the value current at that
		// moment.
		oldValue = element.getValue();
		element.setValue(value);
	}

	public void undo() {
		element.setValue(oldValue);
	}
}
