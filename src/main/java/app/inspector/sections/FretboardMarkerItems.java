/*
 * Colour-chooser listener for the fretboard title text colour. It targets the same
 * FretboardFontSection selection that FretboardColourItems uses, but pairs it with the title text
 * colour factory instead of the background one, so the two listeners edit different colours of the
 * same items.
 */
package app.inspector.sections;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

import java.util.List;

class FretboardMarkerItems extends ColorPropertyListener
{
	final FretboardFontSection owner;

	FretboardMarkerItems(FretboardFontSection owner, ColorChooserControl control, CommandStackProvider provider)
	{
		super(control, provider);
		this.owner = owner;
	}

	/**
	 * @see app.inspector.ui.ColorPropertyListener#getSelectedItems()
	 */
	@Override
	public List getSelectedItems()
	{
		return FretboardFontSection.getItems(owner);
	}
	
	/**
	 * @see app.inspector.ui.ColorPropertyListener#getEditType()
	 */
	@Override
	protected ColourCommandFactory getEditType()
	{
		return ColourCommandFactory.fretboardTitleTextColour;
	}

}
