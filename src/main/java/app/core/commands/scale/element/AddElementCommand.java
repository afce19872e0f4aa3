package app.core.commands.scale.element;

import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Gives a scale element the note its scale is counted from, where no marker
 * of the scale sits on that note.
 */
public class AddElementCommand extends Command {
	private final ScaleElement element;

	private final Object defaultValue;

	private Object oldValue;

	public AddElementCommand(ScaleElement element, Object defaultValue) {
		this.element = element;
		this.defaultValue = defaultValue;
	}

	public void execute() {
		oldValue = element.getDefaultValue();
		element.setDefaultValue(defaultValue);
	}

	public void undo() {
		element.setDefaultValue(oldValue);
	}
}
