package app.diagram.figures;

/**
 * Which way a fretboard is laid out: strings running across (horizontal) or down (vertical).
 */
public enum Orientation {
	HORIZONTAL, VERTICAL;

	/** Fretboards stand upright unless set otherwise. */
	public static final Orientation DEFAULT = VERTICAL;
}
