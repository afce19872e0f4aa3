/*
 * Sets a scale element's range minimum; undo restores the minimum it held when execute last ran.
 */
package app.core.commands.scale.element;

import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Sets the first fret a scale element shows.
 */
public class SetRangeMinCommand extends Command {
	private final ScaleElement element;

	private final int min;

	private int oldMin;

	public SetRangeMinCommand(ScaleElement element, int min) {
		this.element = element;
		this.min = min;
	}

	public void execute() {
		// Saved before overwriting, since undo has no other record of the earlier minimum.
		oldMin = element.getRangeMin();
		element.setRangeMin(min);
	}

	public void undo() {
		element.setRangeMin(oldMin);
	}
}
