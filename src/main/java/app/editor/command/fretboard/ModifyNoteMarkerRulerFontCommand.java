/*
 * Undoable command that sets the note marker ruler font and restores the earlier font on undo.
 */
package app.editor.command.fretboard;

import app.editor.EditorMessages;
import app.chords.model.DiagramModel;
import editor.commands.ElementCommand;

import org.eclipse.swt.graphics.FontData;

public class ModifyNoteMarkerRulerFontCommand extends ElementCommand {
	private final FontData newFont;
	private FontData oldFont;

	public ModifyNoteMarkerRulerFontCommand(DiagramModel fretboard, FontData newFont) {
		super(EditorMessages.ModifyNoteMarkerRulerFontCommand_name, fretboard);
		this.newFont = newFont;
	}

	public void execute() {
		// The ruler font in use is saved at each execute, so undo returns to the font from just
		// before that run.
		oldFont = ((DiagramModel) getElement()).getNoteMarkerRulerFont();
		((DiagramModel) getElement()).setNoteMarkerRulerFont(newFont);
	}

	public void undo() {
		((DiagramModel) getElement()).setNoteMarkerRulerFont(oldFont);
	}
}
