package app.music;

/**
 * The music symbols labels are drawn with. The music fonts these symbols were made for are not
 * part of the project, so each symbol is the plain-text character a text font can draw.
 */
public enum SymbolSet {
	TEMPERA_SHARP('#'), TEMPERA_FLAT('b'), OPUS_TEXT_MAJOR('\u0394'), OPUS_TEXT_DOUBLE_FLAT('\u266D');

	private final char character;

	private SymbolSet(char character) {
		this.character = character;
	}

	public char charRepresentation() {
		return character;
	}
}
