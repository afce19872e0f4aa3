/*
 * Plugs the instrument tuning text of a note into the shared follow-fretboard font section, where
 * each hook maps to a tuning getter, setter or command on Note. Colours go through the tuning
 * background and text colour factories, and the font through ModifyInstrumentTuningFontCommand.
 * The font target list is a one-entry constant, and each filter request gets a new ElementFilter
 * bound to this section.
 */
package app.inspector.sections;

import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

import app.editor.command.fretboard.ModifyInstrumentTuningFontCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ValueTransformer;
import app.model.Note;

public class InstrumentTuningFontSection extends AbstractFollowFretboardTitleFontSection {
	/**
	 * Built once at class load; Arrays.asList gives a fixed-size list, so entries cannot be added
	 * or removed.
	 */
	private static final List fontNames = Arrays.asList(decode(""));

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Every character is XORed with a key picked by its index modulo 5; index 3 gives 3 % 5 =
		// 3 and key 116, and the same pass twice restores the input.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 17;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 71;
				break;
			case 3:
				key = 116;
				break;
			default:
				key = 80;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected String getSectionTitle() {
		return InspectorMessages.InstrumentTuningFontSection_title;
	}

	@Override
	protected ColourCommandFactory getDefaultFontStyle() {
		// Returns the background colour factory, which FontSectionModel takes as its edit type.
		return ColourCommandFactory.tuningBackgroundColour;
	}

	@Override
	protected ColourCommandFactory getFontStyle() {
		return ColourCommandFactory.tuningTextColour;
	}

	@Override
	protected boolean isEnabledByDefault() {
		return false;
	}

	@Override
	protected void setUseFretboardFont(final Note n, final boolean enabled) {
		n.setTuningUseFretboardFont(enabled);
	}

	@Override
	protected boolean isSupported(final Note n) {
		return n.isTuningFontSupported();
	}

	@Override
	protected boolean isUsingFretboardFont(final Note n) {
		return n.isTuningUsingFretboardFont();
	}

	@Override
	protected Command createFontCommand(final Note model, final FontData value) {
		return new ModifyInstrumentTuningFontCommand(model, value);
	}

	@Override
	protected Command createSizeCommand(final Note model, final int value) {
		return null;
	}

	@Override
	protected RGB getForegroundColor(final Note model) {
		return model.getTuningForegroundColor();
	}

	@Override
	protected RGB getBackgroundColor(final Note model) {
		return model.getTuningBackgroundColor();
	}

	@Override
	protected FontData getFontData(final Note model) {
		return model.getTuningFontData();
	}

	@Override
	protected List getFontTargets() {
		return fontNames;
	}

	@Override
	protected ValueTransformer getFilter() {
		// Each call builds a new filter.
		return new ElementFilter(this);
	}
}
