package app.chords.model;

/**
 * Makes note marker types.
 */
public class ModelFactory {

	/** The type of a marker on an open string. */
	public static EdgeModel createEdge() {
		return EdgeModel.OPEN;
	}

	/** The type of a new marker on a fret. */
	public static EdgeModel defaultEdge() {
		return EdgeModel.DOT;
	}
}
