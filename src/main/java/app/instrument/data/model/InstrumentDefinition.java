package app.instrument.data.model;

/**
 * The outcome of the new instrument wizard: a tuning of an instrument of a
 * category, not yet in the library.
 */
public interface InstrumentDefinition {
}
