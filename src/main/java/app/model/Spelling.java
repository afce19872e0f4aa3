package app.model;

import app.fretboard.model.Pitch;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One of the twelve notes of the octave, whatever it is called. How it is
 * written is a {@link Pitch}.
 */
public enum Spelling {
	C, C_SHARP, D, D_SHARP, E, F, F_SHARP, G, G_SHARP, A, A_SHARP, B;

	/** The semitones above C. */
	public int getSemitone() {
		return ordinal();
	}

	/** The note the given number of semitones higher (lower when negative). */
	public Spelling noteAtDistance(int semitones) {
		return values()[(((ordinal() + semitones) % 12) + 12) % 12];
	}

	/** The interval from this note to the other, upwards or downwards. */
	public Interval intervalTo(Spelling other, boolean upward) {
		int distance = other.ordinal() - ordinal();
		return Interval.forSemitones(upward ? distance : -distance);
	}

	/** The usual way of writing this note. */
	public Pitch getDefaultEnharmonic() {
		for (Pitch pitch : Pitch.values()) {
			if (pitch.getNote() == this && pitch.isDefault()) {
				return pitch;
			}
		}
		return null;
	}

	/** This note itself. */
	public Spelling getNote() {
		return this;
	}

	public String getNoteName() {
		return getDefaultEnharmonic().getName();
	}

	/** The ways of writing the given note. */
	public static Set enharmonicsFor(Spelling note) {
		Set result = new LinkedHashSet();
		for (Pitch pitch : Pitch.values()) {
			if (pitch.getNote() == note) {
				result.add(pitch);
			}
		}
		return result;
	}

	public String toString() {
		return getNoteName();
	}
}
