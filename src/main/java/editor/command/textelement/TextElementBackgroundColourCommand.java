/*
 * Undoable command that sets the background colour of a Label2 text element. Execute saves the
 * colour in use before applying the new one, and undo restores the saved colour.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.RGB;

/**
 * Command to change the background colour of a text element.
 * 
 *
 */
public class TextElementBackgroundColourCommand extends ElementCommand {
	private final RGB colour;
	private RGB previousColour;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param colour 
	 */
	public TextElementBackgroundColourCommand(Label2 element, RGB colour) {
		super(EditorMessages.ModifyTextElementBackgroundColourCommand_name, element);
		this.colour = colour;
	}

	@Override
	public boolean canExecute() {
		// A null colour is refused, so the command cannot run without a colour to apply.
		return colour != null;
	}
	
	@Override
	public void execute() {
		previousColour= ((Label2) getElement()).getBackgroundColour();
		((Label2) getElement()).setBackgroundColour(colour);
	}

	@Override
	public void undo() {
		((Label2) getElement()).setBackgroundColour(previousColour);
	}
}
