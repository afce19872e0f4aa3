/*
 * Sets a dot's custom label, with undo restoring the earlier label.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import editor.commands.ElementCommand;

public final class ChangeCustomLabelCommand extends ElementCommand {
	private String newLabel;
	private String oldLabel;
	
	public ChangeCustomLabelCommand(final BarreNode element, final String newLabel) {
		super(EditorMessages.DotChangeCustomLabelCommand_name, element);
		
		this.newLabel = newLabel;
		
		// The old label is read here, at construction rather than in execute, so undo restores the
		// label the dot had when the command was built, even if it changed before execute ran.
		this.oldLabel = element.getCustomLabel();
	}
	
	@Override
	public void execute() {
		((BarreNode) this.getElement()).setCustomLabel(this.newLabel);
	}
	
	@Override
	public void undo() {
		((BarreNode) this.getElement()).setCustomLabel(this.oldLabel);
	}
}
