/*
 * Colour entry whose default colour comes from Note's colour defaults under a fixed key and whose
 * current colour is the selected note's secondary colour.
 */
package app.inspector.sections;

import app.inspector.colour.ColourCommandFactory;
import app.model.ColourableElement;
import app.model.Note;
import app.inspector.ui.ColorEntry;

import org.eclipse.swt.graphics.RGB;

class SecondaryColourOption extends ColorEntry {

	SecondaryColourOption(String aLabel, ColourCommandFactory b) {
		super(aLabel, b);

	}

	public RGB getSecondaryColour(Note note) {
		return note.getSecondaryColour();
	}

	private static final String colourKey = decode("");

	// Stored strings are XORed with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 50;
				break;
			case 2:
				key = 31;
				break;
			case 3:
				key = 105;
				break;
			default:
				key = 84;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public RGB getColor() {
		return Note.getColourDefaults().getColour(colourKey);
	}

	@Override
	public RGB computeColor(ColourableElement selected) {
		// Because of the cast, computeColor accepts only Note instances; any other
		// ColourableElement throws ClassCastException.
		return getSecondaryColour((Note) selected);
	}
}
