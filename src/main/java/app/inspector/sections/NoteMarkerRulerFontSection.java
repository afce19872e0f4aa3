/*
 * Plugs the note-marker ruler text of a note into the shared follow-fretboard font section, and
 * each hook calls the matching ruler member of Note. Colours are edited through the fret-number
 * background and text colour factories, and the font through ModifyNoteMarkerRulerFontCommand. The
 * one font target is a constant, and filtering is done by a new FingeringNoteFilter bound to this
 * section.
 */
package app.inspector.sections;

import java.util.Collections;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

import app.editor.command.fretboard.ModifyNoteMarkerRulerFontCommand;
import app.inspector.InspectorMessages;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ValueTransformer;
import app.model.Note;

public class NoteMarkerRulerFontSection extends AbstractFollowFretboardTitleFontSection {
	/**
	 * Collections.singletonList is fully immutable and always holds exactly one entry.
	 */
	private static final List fontNames = Collections.singletonList(decode(""));

	// Decodes an obfuscated string constant.
	private static String decode(final String encoded) {
		// Each character is XORed with a key chosen by its index modulo 5; index 5 wraps to 5 % 5
		// = 0 and key 5, so the cycle restarts every five characters.
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 37;
				break;
			case 2:
				key = 88;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 72;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected String getSectionTitle() {
		return InspectorMessages.NoteMarkerRulerFontSection_title;
	}

	@Override
	protected ColourCommandFactory getDefaultFontStyle() {
		// This is the fret-number background factory, which FontSectionModel takes as its edit
		// type.
		return ColourCommandFactory.fretNumberBackgroundColour;
	}

	@Override
	protected ColourCommandFactory getFontStyle() {
		return ColourCommandFactory.fretNumberTextColour;
	}

	@Override
	protected boolean isEnabledByDefault() {
		return false;
	}

	@Override
	protected void setUseFretboardFont(final Note n, final boolean enabled) {
		n.setNoteMarkerRulerUseFretboardFont(enabled);
	}

	@Override
	protected boolean isSupported(final Note n) {
		return n.isNoteMarkerRulerFontSupported();
	}

	@Override
	protected boolean isUsingFretboardFont(final Note n) {
		return n.isNoteMarkerRulerUsingFretboardFont();
	}

	@Override
	protected Command createFontCommand(final Note model, final FontData value) {
		return new ModifyNoteMarkerRulerFontCommand(model, value);
	}

	@Override
	protected Command createSizeCommand(final Note model, final int value) {
		return null;
	}

	@Override
	protected RGB getForegroundColor(final Note model) {
		return model.getNoteMarkerRulerForegroundColor();
	}

	@Override
	protected RGB getBackgroundColor(final Note model) {
		return model.getNoteMarkerRulerBackgroundColor();
	}

	@Override
	protected FontData getFontData(final Note model) {
		return model.getNoteMarkerRulerFontData();
	}

	@Override
	protected List getFontTargets() {
		return fontNames;
	}

	@Override
	protected ValueTransformer getFilter() {
		// A new FingeringNoteFilter is built per call.
		return new FingeringNoteFilter(this);
	}
}
