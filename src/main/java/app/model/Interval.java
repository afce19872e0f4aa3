package app.model;

import java.util.EnumSet;
import java.util.Set;

/**
 * An interval between two notes, named as in music theory. Enharmonic
 * intervals (such as the augmented fourth and the diminished fifth) span the
 * same number of semitones.
 */
public enum Interval {
	UNISON(0, "1"),
	MINOR_2ND(1, "b2"),
	MAJOR_2ND(2, "2"),
	AUGMENTED_2ND(3, "#2"),
	MINOR_3RD(3, "b3"),
	MAJOR_3RD(4, "3"),
	PERFECT_4TH(5, "4"),
	AUGMENTED_4TH(6, "#4"),
	DIMINISHED_5TH(6, "b5"),
	PERFECT_5TH(7, "5"),
	AUGMENTED_5TH(8, "#5"),
	MINOR_6TH(8, "b6"),
	MAJOR_6TH(9, "6"),
	DIMINISHED_7TH(9, "bb7"),
	MINOR_7TH(10, "b7"),
	MAJOR_7TH(11, "7");

	private final int semitones;
	private final String label;

	private Interval(int semitones, String label) {
		this.semitones = semitones;
		this.label = label;
	}

	public int getNumberOfSemitones() {
		return semitones;
	}

	/** This interval itself (the value a fretboard checks it supports). */
	public Interval getInterval() {
		return this;
	}

	public String getLabel() {
		return label;
	}

	/** The usual name for an interval of the given number of semitones (any octave). */
	public static Interval forSemitones(int semitones) {
		int s = ((semitones % 12) + 12) % 12;
		switch (s) {
		case 3: return MINOR_3RD;
		case 6: return DIMINISHED_5TH;
		case 8: return MINOR_6TH;
		case 9: return MAJOR_6TH;
		default:
			for (Interval i : values()) {
				if (i.semitones == s) {
					return i;
				}
			}
			return UNISON;
		}
	}

	/** All the names of the interval's size, the interval itself included. */
	public static Set enharmonicsFor(Interval interval) {
		Set result = EnumSet.noneOf(Interval.class);
		for (Interval i : values()) {
			if (i.semitones == interval.semitones) {
				result.add(i);
			}
		}
		return result;
	}
}
