package app.music.model;

/**
 * A note of the chromatic scale (a pitch class): the root of a scale, the note
 * an open string is tuned to or the note at a place of the fretboard. There is
 * one instance per note, so notes are compared with ==.
 */
public enum Config {
	C, C_SHARP, D, D_SHARP, E, F, F_SHARP, G, G_SHARP, A, A_SHARP, B;

	/** The note the given number of semitones above (negative: below) this one. */
	public Config noteAtDistance(int semitones) {
		return values()[Math.floorMod(ordinal() + semitones, 12)];
	}

	/** The interval from this note up to the other one. */
	public Element intervalTo(Config other) {
		return intervalTo(other, true);
	}

	/** The interval from this note to the other one, measured upward or downward. */
	public Element intervalTo(Config other, boolean upward) {
		int semitones = upward ? other.ordinal() - ordinal() : ordinal() - other.ordinal();
		return Element.UNISON.getIntervalAt(semitones);
	}
}
