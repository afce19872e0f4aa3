package app.inspector.pages;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;

import app.model.ColourableElement;
import app.model.PageElement;

import org.eclipse.swt.graphics.RGB;

/**
 * Colour provider for page background dialog controls.
 */
class PageColourProvider extends ColorEntry {
    /**
     * Class constructor.
     *
     * @param setPropertyName the name passed to the entry
     * @param commandFactory the factory creating the colour commands
     */
    PageColourProvider(String setPropertyName, ColourCommandFactory commandFactory) {
        super(setPropertyName, commandFactory);
    }

    /**
     * Returns the element's current colour.
     */
    public RGB colourOf(PageElement mdl) {
        return mdl.getColour();
    }

    /**
     * Returns the class-wide page default, not any element's own colour.
     */
    @Override
    public RGB getColor() {
        return PageElement.getDefaultColour();
    }

    /**
     * A model that is not a PageElement throws ClassCastException.
     */
    @Override
    public RGB computeColor(ColourableElement mdl) {
        return colourOf((PageElement) mdl);
    }
}

// end PageColourProvider
