package app.core.model;

/**
 * How a note marker is drawn: its shape, filled or hollow.
 */
public enum MarkerStyle {
	CIRCLE, DIAMOND, SQUARE, TRIANGLE, HOLLOW_CIRCLE, HOLLOW_DIAMOND, HOLLOW_SQUARE, HOLLOW_TRIANGLE;

	/** The style of the shape (0 circle, 1 diamond, 2 square, 3 triangle). */
	public static MarkerStyle of(int shape, boolean hollow) {
		return values()[shape + (hollow ? 4 : 0)];
	}
}
