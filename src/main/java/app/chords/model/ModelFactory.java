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

	/** The type the stand-alone figure demo shows: the muted-string cross, whose size styles it draws. */
	public static EdgeModel createDefault() {
		return EdgeModel.MUTED;
	}
}
