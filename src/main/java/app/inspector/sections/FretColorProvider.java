/*
 * Supplies fret colours to the colour inspector. Given a note, it reads that note's own fret
 * colour. Without a note, it reads the preference colour stored under a key built once when the
 * class loads. computeColor routes any colourable element through the note overload.
 */
package app.inspector.sections;

import org.eclipse.swt.graphics.RGB;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;
import app.model.ColourableElement;
import app.model.Note;

class FretColorProvider extends ColorEntry {
    FretColorProvider(String textFormKey, ColourCommandFactory factory) {
        super(textFormKey, factory);
    }
    public RGB getColor(Note aNote) {
        return aNote.getFretColour();
    }
    @Override
    public RGB getColor() {
        return Note.getPreferences().getRgb(colourKey);
    }
    @Override
    public RGB computeColor(ColourableElement model) {
        // The cast is unchecked, so the model must be a Note or a ClassCastException is thrown.
        return getColor((Note) model);
    }
    private static final String colourKey;
    static {
        // Builds the preference key by XOR-ing each character with a key character picked by its
        // position modulo 5, then interns the result; the key stays fixed for the life of the
        // class.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            char x = 'L';
            switch (i % 5) {
                case 0:
                    x = 'B';
                    break;
                case 1:
                    x = 'k';
                    break;
                case 2:
                    x = '5';
                    break;
                case 3:
                    x = 'O';
                    break;
                default:
                    break;
            }
            chars[i] = (char) (c ^ x);
        }
        colourKey = new String(chars).intern();
    }
}
