package app.model;

/**
 * The finger that plays a note: thumb or fingers one to four.
 */
public enum Fingerings {
	NONE(' '), THUMB('T'), ONE('1'), TWO('2'), THREE('3'), FOUR('4');

	/** The character shown on the note marker. */
	public final char display;

	private Fingerings(char display) {
		this.display = display;
	}

	public static boolean isValidFingering(char c) {
		return parseFingering(c) != null;
	}

	/** The fingering typed as the given key, or null. */
	public static Fingerings parseFingering(char c) {
		char key = Character.toUpperCase(c);
		for (Fingerings f : values()) {
			if (f.display == key) {
				return f;
			}
		}
		return null;
	}
}
