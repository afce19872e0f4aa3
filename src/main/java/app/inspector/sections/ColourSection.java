package app.inspector.sections;

import java.util.List;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.FontSectionBase;

/**
 * A font section whose text colour swatch edits one colour of the selected
 * fretboards (through {@link #getFontStyle()}).
 */
public abstract class ColourSection extends FontSectionBase {

	/** When set, the section listeners take the first element without an empty check. */
	public static boolean skipEmptyCheck;

	/** The colour the text colour swatch edits. */
	protected abstract ColourCommandFactory getFontStyle();

	static List getSelectedParts(ColourSection section) {
		return section.getSelectedParts();
	}
}
