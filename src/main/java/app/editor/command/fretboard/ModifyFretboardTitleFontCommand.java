/*
 * Undoable command that sets the fretboard title font and restores the earlier font on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.FontData;

public class ModifyFretboardTitleFontCommand extends ElementCommand {
	private final FontData newFont;
	private FontData oldFont;

	public ModifyFretboardTitleFontCommand(DiagramModel fretboard, FontData newFont) {
		super(EditorMessages.ModifyFretboardTitleFontCommand_name, fretboard);
		this.newFont = newFont;
	}

	public void execute() {
		// The font in use is saved at each execute, just before the new one replaces it.
		oldFont = ((DiagramModel) getElement()).getTitleFont();
		((DiagramModel) getElement()).setTitleFont(newFont);
	}

	public void undo() {
		((DiagramModel) getElement()).setTitleFont(oldFont);
	}
}
