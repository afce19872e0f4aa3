package app.tuning.model;

/**
 * A library entry that holds tunings and that deleting its last tuning leaves
 * empty: an instrument.
 */
public interface TuningCategory {
}
