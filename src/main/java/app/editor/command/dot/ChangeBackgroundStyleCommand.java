/*
 * Swaps the background style of one dot for a new style as an undoable step. The style in place
 * when execute runs is remembered so undo can put it back.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.model.FigureStyle;
import editor.commands.ElementCommand;

public final class ChangeBackgroundStyleCommand extends ElementCommand {
	private final FigureStyle newStyle;
	
	/**
	 * Filled only by execute, so an undo before any execute passes null to the setter.
	 */
	private FigureStyle oldStyle;
	
	public ChangeBackgroundStyleCommand(final BarreNode element, final FigureStyle newStyle) {
		super(EditorMessages.DotChangeBackgroundStyleCommand_commandText, element);
		
		this.newStyle = newStyle;
	}
	
	@Override
	public void execute() {
		this.oldStyle = ((BarreNode) this.getElement()).getBackgroundStyle();
		
        ((BarreNode) this.getElement()).setBackgroundStyle(this.newStyle);
	}
	
	@Override
	public void undo() {
		((BarreNode) this.getElement()).setBackgroundStyle(this.oldStyle);
	}
}
