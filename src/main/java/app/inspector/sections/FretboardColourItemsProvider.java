/*
 * Colour-chooser listener for a ColourSection. Its targets are the section's selected parts, and
 * the kind of colour edit is whatever the section reports as its font style.
 */
package app.inspector.sections;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

import java.util.List;

class FretboardColourItemsProvider extends ColorPropertyListener
{
	final ColourSection owner;

	FretboardColourItemsProvider(ColourSection owner, ColorChooserControl control, CommandStackProvider provider)
	{
		super(control, provider);
		this.owner = owner;
	}

	@Override
	public List getSelectedItems()
	{
		return ColourSection.getSelectedParts(owner);
	}
	
	@Override
	protected ColourCommandFactory getEditType()
	{
		// Asked on each call rather than cached, so the edit type follows the owning section's
		// current state.
		return owner.getFontStyle();
	}
}
