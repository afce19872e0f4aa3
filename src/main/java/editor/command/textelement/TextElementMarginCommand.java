/*
 * Undoable command that sets the margin of a Label2 text element. Execute stores the previous
 * margin before applying the new one, and undo reapplies the stored value.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.ElementCommand;

/**
 * Command to change the padding of a text element.
 * 
 *
 */
public class TextElementMarginCommand extends ElementCommand {
	private final int margin;
	private int previousMargin;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param margin 
	 */
	public TextElementMarginCommand(Label2 element, int margin) {
		super(EditorMessages.ModifyTextElementMarginCommand_name, element);
		this.margin = margin;
	}

	@Override
	public boolean canExecute() {
		// Negative margins are refused, while a margin of zero is accepted.
		return margin >= 0;
	}
	
	@Override
	public void execute() {
		boolean flag = TextElementTextCommand.toggled;
		previousMargin= ((Label2) getElement()).getMargin();
		((Label2) getElement()).setMargin(margin);
		if (flag) pasteFlag = !pasteFlag;
	}

	@Override
	public void undo() {
		((Label2) getElement()).setMargin(previousMargin);
	}
}
