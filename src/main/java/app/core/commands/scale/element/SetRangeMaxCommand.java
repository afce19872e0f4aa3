/*
 * Sets a scale element's range maximum; undo restores the maximum it held when execute last ran.
 */
package app.core.commands.scale.element;

import app.core.model.ScaleElement;

import org.eclipse.gef.commands.Command;

/**
 * Sets how many frets a scale element shows.
 */
public class SetRangeMaxCommand extends Command {
	private final ScaleElement element;

	private final int max;

	private int oldMax;

	public SetRangeMaxCommand(ScaleElement element, int max) {
		this.element = element;
		this.max = max;
	}

	public void execute() {
		// Saved before overwriting, since undo has no other record of the earlier maximum.
		oldMax = element.getRangeMax();
		element.setRangeMax(max);
	}

	public void undo() {
		element.setRangeMax(oldMax);
	}
}
