package app.model;

/**
 * What a note marker or a legend row shows as its label.
 */
public enum DecorationType {
	NONE, NOTE_NAME, INTERVAL, FINGERING, CUSTOM
}
