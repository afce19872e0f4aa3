/*
 * Plugs a note's legend text into the shared follow-fretboard font section, with each hook passed
 * to the matching legend member of Note. The legend background and text colour factories handle
 * colour, and ModifyLegendFontCommand changes the font. Two constant font targets are offered, and
 * the filter handed back is a new ConnectedNoteFilter for this section.
 */
package app.inspector.sections;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

import app.editor.command.fretboard.ModifyLegendFontCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ValueTransformer;
import app.model.Note;

public class LegendFontSection extends AbstractFollowFretboardTitleFontSection {
	/**
	 * Two entries, built once when the class loads; the list is fixed-size, so adding or removing
	 * throws.
	 */
	private static final List fontNames = Arrays.asList(decode(""), decode(""));

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Characters are XORed with a five-step key cycle; index 4 gives 4 % 5 = 4, which falls to
		// the default branch and key 113.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 55;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 66;
				break;
			default:
				key = 113;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected String getSectionTitle() {
		return InspectorMessages.LegendFontSection_title;
	}

	@Override
	protected ColourCommandFactory getDefaultFontStyle() {
		// The legend background factory is returned here; FontSectionModel uses it as the edit
		// type.
		return ColourCommandFactory.legendBackgroundColour;
	}

	@Override
	protected ColourCommandFactory getFontStyle() {
		return ColourCommandFactory.legendTextColour;
	}

	@Override
	protected boolean isEnabledByDefault() {
		return false;
	}

	@Override
	protected void setUseFretboardFont(final Note n, final boolean enabled) {
		n.setLegendUseFretboardFont(enabled);
	}

	@Override
	protected boolean isSupported(final Note n) {
		return n.isLegendFontSupported();
	}

	@Override
	protected boolean isUsingFretboardFont(final Note n) {
		return n.isLegendUsingFretboardFont();
	}

	@Override
	protected Command createFontCommand(final Note model, final FontData value) {
		return new ModifyLegendFontCommand(model, value);
	}

	@Override
	protected Command createSizeCommand(final Note model, final int value) {
		return null;
	}

	@Override
	protected RGB getForegroundColor(final Note model) {
		return model.getLegendForegroundColor();
	}

	@Override
	protected RGB getBackgroundColor(final Note model) {
		return model.getLegendBackgroundColor();
	}

	@Override
	protected FontData getFontData(final Note model) {
		return model.getLegendFontData();
	}

	@Override
	protected List getFontTargets() {
		return fontNames;
	}

	@Override
	protected ValueTransformer getFilter() {
		// A new ConnectedNoteFilter is created on every call.
		return new ConnectedNoteFilter(this);
	}
}
