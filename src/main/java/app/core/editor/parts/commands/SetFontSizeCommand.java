package app.core.editor.parts.commands;

import app.chords.model.DiagramModel;
import app.editor.command.fretboard.ModifyFretboardTitleFontCommand;

import org.eclipse.swt.graphics.FontData;

/**
 * Sets the size of a fretboard's title font, keeping its name and style.
 * Undo restores the previous font.
 */
public class SetFontSizeCommand extends ModifyFretboardTitleFontCommand {

	public SetFontSizeCommand(DiagramModel fretboard, int size) {
		super(fretboard, resized(fretboard.getTitleFont(), size));
	}

	private static FontData resized(FontData font, int size) {
		return new FontData(font.getName(), size, font.getStyle());
	}
}
