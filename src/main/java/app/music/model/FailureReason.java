package app.music.model;

/**
 * Why a shape could not be moved.
 */
public enum FailureReason {
	/** The position would lie below fret 0. */
	BEHIND_NUT
}
