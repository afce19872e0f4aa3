package app.core.model.spelling.service;

import app.fretboard.model.Pitch;
import app.model.Interval;
import app.model.Spelling;

/**
 * How notes or intervals are written in the enharmonic choices: the text for each choice, and the
 * choice for a text.
 */
public class SpellingSet {

	private final Object[] choices;

	public SpellingSet(Object[] choices) {
		this.choices = choices;
	}

	/** The text shown for a written note, a note or an interval. */
	public String getLabel(Object item) {
		if (item instanceof Interval) {
			return ((Interval) item).getLabel();
		}
		if (item instanceof Spelling) {
			return ((Spelling) item).getNoteName();
		}
		return ((Pitch) item).getName();
	}

	/** The choice shown with the text, or null for none (such as the default entry). */
	public Object fromDescription(String description) {
		for (int i = 0; i < choices.length; i++) {
			if (getLabel(choices[i]).equals(description)) {
				return choices[i];
			}
		}
		return null;
	}
}
