package app.tuning.model;

/**
 * A group of tunings inside an instrument (its strings are the instrument's).
 */
public class TuningCategory extends Instrument {

	public TuningCategory(String name, Instrument instrument) {
		super(name, instrument.getStringCount(), instrument, instrument.getOrder());
	}
}
