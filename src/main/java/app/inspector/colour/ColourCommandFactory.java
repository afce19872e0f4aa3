/*
 * Catalogue of factories, one for each colour property. Each factory turns an element, a new RGB
 * and an optional swatch into a ColourCommand for the command stack. Interface fields are
 * implicitly public static final, so each factory is created once when the interface is
 * initialised and is then reused by every caller. A caller picks the constant for the property
 * being edited and calls createCommand. The factory supplies the label and the command subclass,
 * and that subclass knows which getter and setter of the target to call.
 */
package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;
import app.model.ColourableElement;

import org.eclipse.swt.graphics.RGB;

public interface ColourCommandFactory {
	static ColourCommandFactory fretboardColour = new FretboardColourFactory();
	static ColourCommandFactory fretwireColour = new FretwireColourFactory();
	static ColourCommandFactory nutColour = new NutColourFactory();
	
	static ColourCommandFactory noteMarkerColour2 = new NoteMarkerColourFactory2();
	static ColourCommandFactory noteMarkerTextColour = new NoteMarkerTextColourFactory();
	static ColourCommandFactory noteMarkerFullColour = new NoteMarkerFullColourFactory();
	static ColourCommandFactory noteMarkerLeftColour = new NoteMarkerLeftColourFactory();
	static ColourCommandFactory noteMarkerRightColour = new NoteMarkerRightColourFactory();
	static ColourCommandFactory noteMarkerColour = new NoteMarkerColourFactory();
	static ColourCommandFactory rootHighlightColour = new RootHighlightColourFactory(); 
	static ColourCommandFactory fretMarkerDotColour = new FretMarkerDotColourFactory();
	
	static ColourCommandFactory fretboardTitleTextColour = new FretboardTitleTextColourFactory();
	static ColourCommandFactory fretboardTitleBackgroundColour = new FretboardTitleBackgroundColourFactory();
	
	static ColourCommandFactory fretNumberTextColour = new FretNumberTextColourFactory();
	static ColourCommandFactory fretNumberBackgroundColour = new FretNumberBackgroundColourFactory();
	
	static ColourCommandFactory legendTextColour = new LegendTextColourFactory();
	static ColourCommandFactory legendBackgroundColour = new LegendBackgroundColourFactory();
	
	static ColourCommandFactory tuningTextColour = new TuningTextColourFactory();
	static ColourCommandFactory tuningBackgroundColour = new TuningBackgroundColourFactory();
	
	static ColourCommandFactory textColour = new TextColourFactory();
	static ColourCommandFactory textBackgroundColour = new TextBackgroundColourFactory();
	
	static ColourCommandFactory pageColour = new PageColourFactory();
    
    /**
     * The implementations shown here cast element to the model type they expect, either Note or
     * Fingering. Passing any other kind throws ClassCastException.
     */
    public ColourCommand createCommand( ColourableElement element, RGB newColour, ColorChooserControl swatch );
}
