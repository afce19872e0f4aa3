package app.diagram.model;

/**
 * The parts of a string drawing that take their own colour.
 */
public enum ColorKey {
	THIN, THIN_BOLD, THICK_INTERIOR, THICK_OUTLINE
}
