/*
 * Colour-chooser listener for FretboardFontSection. It gives its ColorPropertyListener base the
 * section's selected parts as targets and the fretboard title background factory as the kind of
 * colour edit.
 */
package app.inspector.sections;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

import java.util.List;

class FretboardColourItems extends ColorPropertyListener
{
	final FretboardFontSection owner;

	FretboardColourItems(FretboardFontSection owner, ColorChooserControl control, CommandStackProvider provider)
	{
		super(control, provider);
		this.owner = owner;
	}

	@Override
	public List getSelectedItems()
	{
		// Reads through the section's package-level accessor, so the targets are always the
		// section's current selection.
		return FretboardFontSection.getItems(owner);
	}
	
	@Override
	protected ColourCommandFactory getEditType()
	{
		return ColourCommandFactory.fretboardTitleBackgroundColour;
	}
}
