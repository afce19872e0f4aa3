package app.dot.model;

/**
 * The shape of a note marker. X marks a muted string, O an open one.
 */
public enum ArrowShape {
	CIRCLE, SQUARE, TRIANGLE, DIAMOND, X, O
}
