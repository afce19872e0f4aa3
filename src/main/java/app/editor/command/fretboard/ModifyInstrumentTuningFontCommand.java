/*
 * Undoable command that sets the font for the instrument tuning text and restores the earlier font
 * on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.FontData;

public class ModifyInstrumentTuningFontCommand extends ElementCommand {
	private final FontData newFont;
	private FontData oldFont;

	public ModifyInstrumentTuningFontCommand(DiagramModel fretboard, FontData newFont) {
		super(EditorMessages.ModifyInstrumentTuningFontCommand_name, fretboard);
		this.newFont = newFont;
	}

	public void execute() {
		// The previous tuning font is saved at each execute and reapplied by undo.
		oldFont = ((DiagramModel) getElement()).getTuningFont();
		((DiagramModel) getElement()).setTuningFont(newFont);
	}

	public void undo() {
		((DiagramModel) getElement()).setTuningFont(oldFont);
	}
}
