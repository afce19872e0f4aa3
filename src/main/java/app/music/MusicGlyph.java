package app.music;

/**
 * A music symbol found in label text, with the face it is drawn in. Sharps and flats are drawn in
 * the "Tempera" face, the major triangle in the "Opus Text" face (see {@link SymbolSet}).
 */
public enum MusicGlyph {
	SHARP(SymbolSet.TEMPERA_SHARP, "Tempera"), FLAT(SymbolSet.TEMPERA_FLAT, "Tempera"),
	MAJOR(SymbolSet.OPUS_TEXT_MAJOR, "Opus Text"), DOUBLE_FLAT(SymbolSet.OPUS_TEXT_DOUBLE_FLAT, "Opus Text");

	private final SymbolSet symbol;

	private final String fontName;

	private MusicGlyph(SymbolSet symbol, String fontName) {
		this.symbol = symbol;
		this.fontName = fontName;
	}

	public String fontName() {
		return fontName;
	}

	public int charRepresentation() {
		return symbol.charRepresentation();
	}

	/** The glyph written as two characters ("bb" is a double flat), or {@code null}. */
	public static MusicGlyph fromChars(char first, char second) {
		return first == 'b' && second == 'b' ? DOUBLE_FLAT : null;
	}

	/** The glyph written as one character, or {@code null}. */
	public static MusicGlyph fromChar(char c) {
		for (MusicGlyph glyph : values()) {
			if (glyph != DOUBLE_FLAT && glyph.symbol.charRepresentation() == c) {
				return glyph;
			}
		}
		return null;
	}
}
