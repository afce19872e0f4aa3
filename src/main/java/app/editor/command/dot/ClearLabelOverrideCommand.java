/*
 * Clears a dot's label override, for this dot only or beyond it as the apply-to-all flag says, and
 * stores the label the model returns as cleared. redo repeats the clear without refreshing that
 * stored label.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.DecorationType;
import app.model.ModelException;
import editor.commands.ElementCommand;

public final class ClearLabelOverrideCommand extends ElementCommand {
	private final boolean applyToAll;
	private final boolean restoreDefault;
	
	private DecorationType previousLabel;
	
	public ClearLabelOverrideCommand(final BarreNode element,
			final boolean applyToAll,
			final boolean restoreDefault) {
		super(EditorMessages.DotClearLabelOverrideCommand_name, element);
		
		this.applyToAll = applyToAll;
		this.restoreDefault = restoreDefault;
	}
	
	@Override
	public void execute() {
		this.previousLabel = ((BarreNode) this.getElement()).clearLabelOverride(this.applyToAll, this.restoreDefault);
	}
	
	@Override
	public void undo() {
		if (!this.applyToAll && this.restoreDefault) {
			// Single-dot clear with restore-default: undo first hands the label to the diagram for
			// this dot's note and stops there on success. If the diagram throws ModelException,
			// the label goes back onto the dot as an override with false as the second argument.
			try {
				((BarreNode) this.getElement()).getDiagram().setLabel(((BarreNode) this.getElement()).getPosition().getNote(), this.previousLabel);
				return;
			} catch (final ModelException e) {
				((BarreNode) this.getElement()).setLabelOverride(this.previousLabel, false);
				if (!DeleteDotCommand.skipChecks) {
					return;
				}
			}
		}
		
		((BarreNode) this.getElement()).setLabelOverride(this.previousLabel, this.restoreDefault);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).clearLabelOverride(this.applyToAll, this.restoreDefault);
	}
}
