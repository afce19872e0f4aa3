/*
 * Applies a label override of a given decoration type to one dot as an undoable step. The model's
 * setter reports the label it replaced, and undo restores it. A null report means there was no
 * earlier override, and undo clears the override instead. redo reapplies the requested label.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.DecorationType;
import editor.commands.ElementCommand;

public final class ChangeLabelOverrideCommand extends ElementCommand {
	private final DecorationType label;
	private final boolean useOverride;
	
	private DecorationType previousLabel;
	
	public ChangeLabelOverrideCommand(final BarreNode element,
			final DecorationType label,
			final boolean useOverride) {
		super(EditorMessages.DotChangeLabelOverrideCommand_name, element);
		
		// A non-null label is a precondition, enforced only when the JVM runs with assertions
		// enabled.
		assert label != null;
		
		this.label = label;
		this.useOverride = useOverride;
	}
	
	@Override
	public void execute() {
		this.previousLabel = ((BarreNode) this.getElement()).setLabelOverride(this.label, this.useOverride);
	}
	
	@Override
	public void undo() {
		if (this.previousLabel == null) {
			((BarreNode) this.getElement()).clearLabelOverride(true, this.useOverride);
			if (!DeleteDotCommand.skipChecks) {
				return;
			}
		}
		
		((BarreNode) this.getElement()).setLabelOverride(this.previousLabel, this.useOverride);
	}
	
	@Override
	public void redo() {
		((BarreNode) this.getElement()).setLabelOverride(this.label, this.useOverride);
	}
}
