/*
 * Colour chooser entry driven by a ModelElement: a note's colour is looked up with that element,
 * and the default comes from the note preferences under the element's own preference key.
 */
package app.inspector.sections;

import org.eclipse.swt.graphics.RGB;

import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.ColorEntry;
import app.model.ColourableElement;
import app.model.ModelElement;
import app.model.Note;

class PreferenceColorSection extends ColorEntry {
	/**
	 * Holds the element; the preference string is fetched from it on each getColor call.
	 */
	private final ModelElement preferenceKey;

	PreferenceColorSection(final String title, final ColourCommandFactory parent, final ModelElement element) {
		super(title, parent);
		preferenceKey = element;
	}

	public RGB colorOf(final Note n) {
		return n.getColor(preferenceKey);
	}

	@Override
	public RGB getColor() {
		return Note.getPreferences().getColor(preferenceKey.getPreferenceKey());
	}

	@Override
	public RGB computeColor(final ColourableElement model) {
		// A model that is not a Note makes this cast throw ClassCastException.
		return colorOf((Note) model);
	}
}
