/*
 * Colour chooser entry for a note's foreground colour: a model element's shown value is read from
 * the note, and the default comes from the note preferences under a fixed key.
 */
package app.inspector.sections;

import org.eclipse.swt.graphics.RGB;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;
import app.model.ColourableElement;
import app.model.Note;

class ForegroundColorSection extends ColorEntry {
	/**
	 * Worked out once when the class loads.
	 */
	private static final String preferenceKey = decode("");

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Each character is XORed with one of five keys picked by its index modulo 5; index 7
		// gives 7 % 5 = 2 and key 51, and running the same pass twice gives back the input.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 70;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 51;
				break;
			case 3:
				key = 44;
				break;
			default:
				key = 79;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical instance of the resulting string.
		return new String(chars).intern();
	}

	ForegroundColorSection(final String title, final ColourCommandFactory parent) {
		super(title, parent);
	}

	public RGB colorOf(final Note n) {
		return n.getForegroundColor();
	}

	@Override
	public RGB getColor() {
		return Note.getPreferences().getColor(preferenceKey);
	}

	@Override
	public RGB computeColor(final ColourableElement model) {
		// Any ColourableElement that is not a Note makes this cast throw ClassCastException.
		return colorOf((Note) model);
	}
}
