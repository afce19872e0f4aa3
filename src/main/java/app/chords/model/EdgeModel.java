package app.chords.model;

import app.dot.model.ArrowShape;

/**
 * The type of a note marker: its shape and whether it is filled. Open and
 * muted markers stand at the nut ("vertical" types).
 */
public enum EdgeModel {
	DOT(ArrowShape.CIRCLE, true),
	HOLLOW_DOT(ArrowShape.CIRCLE, false),
	SQUARE(ArrowShape.SQUARE, true),
	HOLLOW_SQUARE(ArrowShape.SQUARE, false),
	TRIANGLE(ArrowShape.TRIANGLE, true),
	HOLLOW_TRIANGLE(ArrowShape.TRIANGLE, false),
	DIAMOND(ArrowShape.DIAMOND, true),
	HOLLOW_DIAMOND(ArrowShape.DIAMOND, false),
	OPEN(ArrowShape.O, false),
	MUTED(ArrowShape.X, true);

	private final ArrowShape shape;
	private final boolean filled;

	private EdgeModel(ArrowShape shape, boolean filled) {
		this.shape = shape;
		this.filled = filled;
	}

	public ArrowShape getShape() {
		return shape;
	}

	public ArrowShape getArrowShape() {
		return shape;
	}

	/** True for a hollow marker: its figure fills its inside with the board's colour, not the marker's. */
	public boolean getStyle() {
		return !filled;
	}

	/** True for the muted-string marker. */
	public boolean isFlagged() {
		return shape == ArrowShape.X;
	}

	/** True for a marker whose string sounds (all but the muted one). */
	public boolean isActive() {
		return shape != ArrowShape.X;
	}

	/** True for the markers that stand at the nut (open and muted). */
	public boolean isVertical() {
		return shape == ArrowShape.X || shape == ArrowShape.O;
	}
}
