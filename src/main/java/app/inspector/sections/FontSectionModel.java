/*
 * Links a follow-fretboard font section to the colour property listener, so that the selected
 * items and the colour command factory both come from that section.
 */
package app.inspector.sections;

import java.util.List;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorChooserControl;
import app.inspector.ui.ColorPropertyListener;
import app.inspector.ui.CommandStackProvider;

class FontSectionModel extends ColorPropertyListener {
	final AbstractFollowFretboardTitleFontSection section;

	FontSectionModel(final AbstractFollowFretboardTitleFontSection abstractFollowFretboardTitleFontSection, final ColorChooserControl colorChooserControl, final CommandStackProvider commandStackProvider) {
		super(colorChooserControl, commandStackProvider);
		section = abstractFollowFretboardTitleFontSection;
	}

	@Override
	public List getSelectedItems() {
		return AbstractFollowFretboardTitleFontSection.getSelectedItems(section);
	}

	@Override
	protected ColourCommandFactory getEditType() {
		return section.getDefaultFontStyle();
	}
}
