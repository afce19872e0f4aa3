package app.dot.model;

import app.dot.model.format.text.TextFormat;
import app.fretboard.model.Pitch;
import app.model.Interval;

/**
 * What a note marker's label names: its note as written and its interval from the root.
 */
public class NoteModel {

	private final Pitch pitch;
	private final Interval interval;

	public NoteModel(Pitch pitch, Interval interval) {
		this.pitch = pitch;
		this.interval = interval;
	}

	public Pitch getPitch() {
		return pitch;
	}

	public Interval getInterval() {
		return interval;
	}

	/** True for the perfect intervals (unison, fourth, fifth). */
	public boolean hasPerfectIndicator() {
		return interval == Interval.UNISON || interval == Interval.PERFECT_4TH || interval == Interval.PERFECT_5TH;
	}

	public String toString(TextFormat format) {
		return format.format(toString());
	}

	/** The interval, as the interval labels and legend write it (the note's name is the marker's note source). */
	public String toString() {
		return interval == null ? "" : interval.getLabel();
	}
}
