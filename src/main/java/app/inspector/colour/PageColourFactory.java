/*
 * Creates commands that set the colour of a page element. The command saves the old colour on
 * execute and puts it back on undo.
 */
package app.inspector.colour;

import app.inspector.InspectorMessages;
import app.inspector.ui.ColorChooserControl;

import app.model.ColourableElement;
import app.model.PageElement;

import org.eclipse.swt.graphics.RGB;

/**
 * Class that encapsulates a command creator for colours associated with score pages.
 */
class PageColourFactory implements ColourCommandFactory {
    public ColourCommand createCommand(PageElement element, RGB newValue,
            ColorChooserControl control) {
        // Passes this factory, the change-page-colour message, the element, the colour and the
        // chooser control.
        return new PageColourCommand(this,
            InspectorMessages.ModifyColourCommandFactory_changePageColour, element, newValue,
            control);
    }

    @Override
    public ColourCommand createCommand(
            ColourableElement element, RGB colour, ColorChooserControl control) {
        // Narrows to PageElement; other element types throw ClassCastException.
        return createCommand((PageElement) element, colour, control);
    }
}
