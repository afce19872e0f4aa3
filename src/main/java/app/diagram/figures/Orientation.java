package app.diagram.figures;

/**
 * Which way a fretboard is laid out: strings running across (horizontal) or down (vertical),
 * or, by default, horizontal when the board is wider than tall.
 */
public enum Orientation {
	HORIZONTAL, VERTICAL, DEFAULT
}
