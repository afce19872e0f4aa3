package app.model.instruments;

import app.tuning.model.Instrument;

/**
 * An element that belongs to an instrument.
 */
public interface InstrumentChild extends ModelElement {

	Instrument getInstrument();
}
