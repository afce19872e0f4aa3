/*
 * A GEF command that swaps a marker's value and restores the earlier one on undo.
 */
package app.core.commands.scale.attribute;

import app.core.model.ScaleAttribute;

import org.eclipse.gef.commands.Command;

/**
 * Gives a note marker another value (style).
 */
public class ChangeAttributeCommand extends Command {
	private final ScaleAttribute attribute;

	private final Object value;

	private Object oldValue;

	public ChangeAttributeCommand(ScaleAttribute attribute, Object value) {
		this.attribute = attribute;
		this.value = value;
	}

	public void execute() {
		// Read on each execute, so a redo after undo records the value afresh before overwriting
		// it.
		oldValue = attribute.getValue();
		attribute.setValue(value);
	}

	public void undo() {
		attribute.setValue(oldValue);
	}
}
