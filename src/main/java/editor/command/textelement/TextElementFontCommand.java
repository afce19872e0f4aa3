/*
 * Undoable command that sets the font of a Label2 text element from a FontData. Execute saves the
 * element's previous font before applying the new one, and undo sets the saved font back.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.FontData;

/**
 * Command of changing text element font.
 * 
 * 
 */
public class TextElementFontCommand extends ElementCommand {
	private final FontData font;
	private FontData previousFont;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param font 
	 */
	public TextElementFontCommand(Label2 element, FontData font) {
		super(EditorMessages.ModifyTextElementFontCommand_name, element);
		this.font = font;
	}

	@Override
	public boolean canExecute() {
		// A null FontData is refused, so the command cannot run without a font to apply.
		return font != null;
	}
	
	@Override
	public void execute() {
		boolean toggled = TextElementTextCommand.toggled;
		previousFont= ((Label2) getElement()).getFont();
		((Label2) getElement()).setFont(font);
		if (pasteFlag) TextElementTextCommand.toggled = !toggled;
	}

	@Override
	public void undo() {
		((Label2) getElement()).setFont(previousFont);
	}
}
