package app.dot.model;

/**
 * The size of a note marker relative to the fretboard's default.
 */
public enum DefaultFigureStyle {
	SMALL, DEFAULT
}
