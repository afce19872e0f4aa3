package app.core.model;

/**
 * How a note marker's background colour is chosen.
 */
public enum ColourOverrideType {
	DEFAULT, OVERRIDE_SINGLE_COLOUR, OVERRIDE_COLOUR_PAIR
}
