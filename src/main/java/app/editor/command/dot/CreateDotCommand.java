/*
 * Adds an existing dot element to a diagram model on execute and removes it again on undo.
 */
package app.editor.command.dot;

import app.editor.EditorMessages;
import app.model.BarreNode;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

public class CreateDotCommand extends ElementCommand {
	/**
	 * Holds the diagram model that the element is added to and removed from.
	 */
	private final DiagramModel dot;
	
	public CreateDotCommand(final BarreNode element, final DiagramModel dot) {
		super(EditorMessages.DotCreateCommand_name, element);
		
		this.dot = dot;
	}
	
	@Override
	public void execute() {
	    this.dot.addDot((BarreNode) this.getElement());
	}
	
	@Override
    public void undo() {
        this.dot.removeDot((BarreNode) this.getElement());
    }
}
