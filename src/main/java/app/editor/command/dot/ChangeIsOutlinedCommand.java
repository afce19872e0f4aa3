/*
 * Turns a dot's outline on or off; the command's display name is chosen by the new value.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import editor.commands.ElementCommand;

public final class ChangeIsOutlinedCommand extends ElementCommand {
	private boolean outlined;
	
	public ChangeIsOutlinedCommand(final BarreNode element, final boolean newValue) {
		super(newValue ? EditorMessages.DotChangeIsOutlinedCommand_nameSetOutline : EditorMessages.DotChangeIsOutlinedCommand_nameClearOutline, element);
		
		this.outlined = newValue;
	}
	
	@Override
	public void execute() {
		((BarreNode) this.getElement()).setOutlined(this.outlined);
	}
	
	/**
	 * Undo writes the negation of the new value, so it assumes the dot held the opposite setting
	 * before execute; applying true to an already outlined dot and then undoing leaves it not
	 * outlined.
	 */
	@Override
	public void undo() {
		((BarreNode) this.getElement()).setOutlined(!this.outlined);
	}
}
