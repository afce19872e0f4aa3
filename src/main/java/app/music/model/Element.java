package app.music.model;

/**
 * An interval within the octave, named by the number of semitones above the
 * root it stands for (its ordinal).
 */
public enum Element {
	UNISON, MINOR_2ND, MAJOR_2ND, MINOR_3RD, MAJOR_3RD, PERFECT_4TH, TRITONE,
	PERFECT_5TH, MINOR_6TH, MAJOR_6TH, MINOR_7TH, MAJOR_7TH;

	/**
	 * The semitones from this interval to the other one, counted upward or
	 * downward within the octave (0 to 11).
	 */
	public int getNumberOfSemitonesTo(Element other, boolean upward) {
		int semitones = upward ? other.ordinal() - ordinal() : ordinal() - other.ordinal();
		return Math.floorMod(semitones, 12);
	}

	/** The interval that completes this one to the octave. */
	public Element inverse() {
		return values()[Math.floorMod(-ordinal(), 12)];
	}

	/** The interval lying the given number of semitones above this one. */
	public Element getIntervalAt(int semitones) {
		return values()[Math.floorMod(ordinal() + semitones, 12)];
	}
}
