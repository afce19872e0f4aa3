package app.editor.edit.commands.text;

import app.model.Legend;
import editor.command.textelement.TextElementFontCommand;

import org.eclipse.swt.graphics.FontData;

/**
 * Changes the font size of a text element, keeping its font name and style. Not executable while the
 * element has no font of its own.
 */
public class FontSizeCommand extends TextElementFontCommand {

	public FontSizeCommand(Legend element, int size) {
		super(element, resized(element.getFont(), size));
	}

	private static FontData resized(FontData font, int size) {
		return font == null ? null : new FontData(font.getName(), size, font.getStyle());
	}
}
