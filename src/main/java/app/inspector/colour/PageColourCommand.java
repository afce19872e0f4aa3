package app.inspector.colour;

import app.inspector.ui.ColorChooserControl;

import app.model.PageElement;

import org.eclipse.swt.graphics.RGB;

/**
 * A command allowing the score page colour to be changed.
 */
class PageColourCommand extends ColourCommand {
    /**
     * Holds the factory that created the command. No method here reads it.
     */
    final PageColourFactory factory;

    /**
     * Class constructor, simulating inner class.
     * 
     * @param factory the factory that created the command
     * @param name the command's name
     * @param model the affected element
     * @param colour the new colour
     * @param control the command's associated colour chooser control
     */
    PageColourCommand(PageColourFactory factory, String name, PageElement model, RGB colour,
            ColorChooserControl control) {
        super(name, model, colour, control);
        this.factory = factory;
    }

    @Override
    public void execute() {
        // The page colour is captured before it is overwritten, so undo can put it back.
        oldColour = ((PageElement) getModel()).getColour();
        ((PageElement) getModel()).setColour(newColour);
        applyColour(newColour);
    }

    @Override
    public void undo() {
        ((PageElement) getModel()).setColour(oldColour);
        applyColour(oldColour);
    }
}
