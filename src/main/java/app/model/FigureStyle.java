package app.model;

/**
 * How a note marker is coloured: with the fretboard's colours, one colour of its own, or a colour pair.
 */
public enum FigureStyle {
	DEFAULT, OVERRIDE_SINGLE_COLOUR, OVERRIDE_COLOUR_PAIR
}
