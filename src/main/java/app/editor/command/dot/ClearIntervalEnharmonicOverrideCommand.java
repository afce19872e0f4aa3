/*
 * Removes a dot's interval enharmonic override, for this dot alone or more widely as the
 * apply-to-all flag says, and keeps the interval the model reports as cleared. Undo takes one of
 * two paths. For a single-dot clear with restore-default set, it writes that interval back as the
 * diagram-wide setting. Otherwise it re-applies the interval as the dot's override.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.Interval;
import editor.commands.ElementCommand;

public final class ClearIntervalEnharmonicOverrideCommand extends ElementCommand {
	private final boolean applyToAll;
	private final boolean restoreDefault;
	
	private Interval previousInterval;
	
	public ClearIntervalEnharmonicOverrideCommand(final BarreNode element,
			final boolean applyToAll,
			final boolean restoreDefault) {
		super(EditorMessages.DotClearIntervalEnharmonicOverrideCommand_name, element);
		
		this.applyToAll = applyToAll;
		this.restoreDefault = restoreDefault;
	}
	
	@Override
	public void execute() {
		this.previousInterval = ((BarreNode) this.getElement()).clearIntervalEnharmonicOverride(this.applyToAll, this.restoreDefault);
	}
	
	@Override
	public void undo() {
		// Single-dot clear with restore-default set: the saved interval goes to the diagram, not
		// to the dot.
		if (!this.applyToAll && this.restoreDefault) {
			((BarreNode) this.getElement()).getDiagram().setIntervalEnharmonic(this.previousInterval);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		((BarreNode) this.getElement()).setIntervalEnharmonicOverride(this.previousInterval, this.restoreDefault);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).clearIntervalEnharmonicOverride(this.applyToAll, this.restoreDefault);
	}
}
