/*
 * Binds the first colour chooser of a TextElementFontSection to the text colour: the inherited
 * listener takes its items from the section and its kind of command from getEditType.
 */
package a.c.l.property;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

import java.util.List;

/**
 * Colour listener of the font section for the first font colour.
 *
 */
class FirstEntryProvider extends ColorPropertyListener {

	final TextElementFontSection owner;
	
	FirstEntryProvider(TextElementFontSection s, ColorChooserControl c, CommandStackProvider p) {
		super(c, p);
		owner = s;
	}

	@Override
	public List getSelectedItems() {
		// Reads the section's elements on each call, so an edit applies to the selection at that
		// moment.
		return TextElementFontSection.getElements(owner);
	}

	@Override
	protected ColourCommandFactory getEditType() {
		// Picks text-colour commands for this chooser.
		return ColourCommandFactory.textColour;
	}
}
