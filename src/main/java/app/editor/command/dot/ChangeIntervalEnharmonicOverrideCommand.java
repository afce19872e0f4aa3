/*
 * Sets a dot's interval enharmonic override as an undoable step. execute stores whatever the
 * model's setter returns as the prior interval, and undo puts that back. When nothing came back,
 * undo clears the override instead. redo reapplies the new interval without touching the stored
 * prior value.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.Interval;
import editor.commands.ElementCommand;

public final class ChangeIntervalEnharmonicOverrideCommand extends ElementCommand {
	private final Interval interval;
	private final boolean override;
	
	private Interval previousInterval;
	
	public ChangeIntervalEnharmonicOverrideCommand(final BarreNode element,
			final Interval interval,
			final boolean override) {
		super(EditorMessages.DotChangeIntervalEnharmonicOverrideCommand_name, element);
		
		assert interval != null;
		
		this.interval = interval;
		this.override = override;
	}
	
	@Override
	public void execute() {
		// The setter's return value is the only record of the prior interval; null means there was
		// none to restore.
		this.previousInterval = ((BarreNode) this.getElement()).setIntervalEnharmonicOverride(this.interval, this.override);
	}
	
	@Override
	public void undo() {
		// No earlier override: undo clears it, passing true in the apply-to-all position and the
		// same override flag that was used when setting.
		if (this.previousInterval == null) {
			((BarreNode) this.getElement()).clearIntervalEnharmonicOverride(true, this.override);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		((BarreNode) this.getElement()).setIntervalEnharmonicOverride(this.previousInterval, this.override);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).setIntervalEnharmonicOverride(this.interval, this.override);
	}
}
