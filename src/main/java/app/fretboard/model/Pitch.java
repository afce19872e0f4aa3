package app.fretboard.model;

import app.model.Spelling;

import java.util.Arrays;
import java.util.Collection;

/**
 * A note as it is written: a letter with at most one sharp or flat.
 */
public enum Pitch {
	C("C", Spelling.C, true),
	C_SHARP("C#", Spelling.C_SHARP, true),
	D_FLAT("Db", Spelling.C_SHARP, false),
	D("D", Spelling.D, true),
	D_SHARP("D#", Spelling.D_SHARP, false),
	E_FLAT("Eb", Spelling.D_SHARP, true),
	E("E", Spelling.E, true),
	F("F", Spelling.F, true),
	F_SHARP("F#", Spelling.F_SHARP, true),
	G_FLAT("Gb", Spelling.F_SHARP, false),
	G("G", Spelling.G, true),
	G_SHARP("G#", Spelling.G_SHARP, false),
	A_FLAT("Ab", Spelling.G_SHARP, true),
	A("A", Spelling.A, true),
	A_SHARP("A#", Spelling.A_SHARP, false),
	B_FLAT("Bb", Spelling.A_SHARP, true),
	B("B", Spelling.B, true);

	private final String name;
	private final Spelling note;
	private final boolean usual;

	private Pitch(String name, Spelling note, boolean usual) {
		this.name = name;
		this.note = note;
		this.usual = usual;
	}

	public String getName() {
		return name;
	}

	/** The note this pitch names. */
	public Spelling getNote() {
		return note;
	}

	/** True for the usual way of writing its note. */
	public boolean isDefault() {
		return usual;
	}

	/** Every pitch with at most one sharp or flat, in order. */
	public static Collection getSimpleEnharmonics() {
		return Arrays.asList(values());
	}

	/** The pitch written as given, or null. */
	public static Pitch forName(String name) {
		for (Pitch pitch : values()) {
			if (pitch.name.equals(name)) {
				return pitch;
			}
		}
		return null;
	}

	public String toString() {
		return name;
	}
}
