/*
 * Undoable command that sets the legend font and restores the earlier font on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.FontData;

public class ModifyLegendFontCommand extends ElementCommand {
	private final FontData newFont;
	private FontData oldFont;

	public ModifyLegendFontCommand(DiagramModel fretboard, FontData newFont) {
		super(EditorMessages.ModifyLegendFontCommand_name, fretboard);
		this.newFont = newFont;
	}

	public void execute() {
		// The current legend font is saved at each execute so that undo can reapply it.
		oldFont = ((DiagramModel) getElement()).getLegendFont();
		((DiagramModel) getElement()).setLegendFont(newFont);
	}

	public void undo() {
		((DiagramModel) getElement()).setLegendFont(oldFont);
	}
}
