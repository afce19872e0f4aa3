/*
 * Colour chooser entry for a note's secondary colour: a model element's value comes from the note,
 * and the default comes from the note preferences under a fixed key that is worked out once at
 * class load.
 */
package app.inspector.sections;

import org.eclipse.swt.graphics.RGB;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;
import app.model.ColourableElement;
import app.model.Note;

class SecondaryColorSection extends ColorEntry {
	private static final String preferenceKey = decode("");

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Each character is XORed with a key picked by its index modulo 5; index 6 gives 6 % 5 = 1
		// and key 62, and the same pass run twice restores the input.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 62;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 54;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	SecondaryColorSection(final String TheTitle, final ColourCommandFactory colourCommandFactoryParent) {
		super(TheTitle,  colourCommandFactoryParent);
	}

	public RGB colorOf(final Note n) {
		return n.getSecondaryColor();
	}

	@Override
	public RGB getColor() {
		return Note.getPreferences().getColor(preferenceKey);
	}

	@Override
	public RGB computeColor(final ColourableElement model) {
		// Any model that is not a Note makes this cast throw ClassCastException.
		return colorOf((Note) model);
	}
}
