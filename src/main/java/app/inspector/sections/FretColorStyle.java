/*
 * Colour entry for a note's fret colour. The per-element lookup reads the note's own fret colour,
 * and the no-argument form returns the default colour stored under a key decoded once at class
 * load. computeColor bridges the generic colourable interface to the note-specific getter.
 */
package app.inspector.sections;

import org.eclipse.swt.graphics.RGB;

import app.model.ColourableElement;
import app.model.Note;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;

class FretColorStyle extends ColorEntry
{
	/**
	 * Decoded once during static initialisation; decodeString2 returns an interned string.
	 */
	private static final String colorKey = decodeString2("".toCharArray());
	
	FretColorStyle(String buttonName, ColourCommandFactory commandFactory)
	{
		super(buttonName, commandFactory);
	}
	
	public RGB getColor(Note note)
	{
		return note.getFretColor();
	}
	
	@Override
	public RGB getColor()
	{
		return Note.getDefaults().getDefaultColor(colorKey);
	}

	@Override
	public RGB computeColor(ColourableElement element)
	{
		// Unchecked cast: any element other than a Note throws ClassCastException.
		return getColor((Note)element);
	}
	 
	    // Decodes a string constant by XORing every character with a rotating key.
	    private static String decodeString2(char[] chars)
	    {
	        // The mask repeats every five characters; for example, index 7 gives 7 % 5 = 2, so
	        // that character is XORed with 11.
	        for (int i=0;i<chars.length;i++)
	        {
	        	switch (i%5)
	        	{
	        	case 0: chars[i]^=17;break;
	        	case 1: chars[i]^=60;break;
	        	case 2: chars[i]^=11;break;
	        	case 3: chars[i]^=4;break;
	        	default:chars[i]^=25;break;
	        	}
	        }
	        return new String (chars).intern();
	    }
}
