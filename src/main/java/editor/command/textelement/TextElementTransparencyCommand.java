/*
 * Undoable command that sets whether a Label2 text element is transparent. Execute records the
 * current flag before applying the requested one, and undo writes the recorded flag back.
 */
package editor.command.textelement;

import app.editor.EditorMessages;
import app.core.model.Label2;
import editor.commands.ElementCommand;

/**
 * Command for changing the transparency flag of a text element.
 * 
 */
public class TextElementTransparencyCommand extends ElementCommand {
	private final boolean transparent;
	private boolean previousTransparent;

	/**
	 * Constructor.
	 * 
	 * @param element
	 * @param transparent 
	 */
	public TextElementTransparencyCommand(Label2 element, boolean transparent) {
		super(EditorMessages.ModifyTextElementTransparencyCommand_name, element);
		this.transparent = transparent;
	}

	@Override
	public void execute() {
		// Undo depends on this saved value, so it is meaningful only after execute has run.
		previousTransparent= ((Label2) getElement()).isTransparent();
		((Label2) getElement()).setTransparent(transparent);
	}

	@Override
	public void undo() {
		((Label2) getElement()).setTransparent(previousTransparent);
	}
}
