/*
 * Undoable command that replaces the text of a Label2 element. Execute saves the text the element
 * held before setting the new one, and undo restores the saved text.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.ElementCommand;

/**
 * Command to change the text element's text.
 * 
 *
 */
public class TextElementTextCommand extends ElementCommand {
	private final String text;
	private String previousText;
	public static boolean toggled = false;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param text 
	 */
	public TextElementTextCommand(Label2 element, String text) {
		super(EditorMessages.ModifyTextElementTextCommand_name, element);
		this.text = text;
	}

	@Override
	public boolean canExecute() {
		// A null text is refused; any non-null string passes this check.
		return text != null;
	}
	
	@Override
	public void execute() {
		previousText= ((Label2) getElement()).getText();
		((Label2) getElement()).setText(text);
	}

	@Override
	public void undo() {
		((Label2) getElement()).setText(previousText);
	}
}
