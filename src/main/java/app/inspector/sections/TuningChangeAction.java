package app.inspector.sections;

/**
 * The answer to "the fretboard has notes: move them to the new tuning?".
 */
enum TuningChangeAction {
	/** Move the notes so that they keep their intervals. */
	KEEP_INTERVALS,
	/** Leave the notes where they are on the strings. */
	KEEP_LOCATIONS,
	/** Do not change the tuning. */
	CANCEL
}
