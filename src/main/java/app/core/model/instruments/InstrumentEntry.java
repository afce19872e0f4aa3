package app.core.model.instruments;

/**
 * An entry of the instrument library as the property sections browse it: an
 * instrument, a category or a tuning, inside its parent entry.
 */
public interface InstrumentEntry {

	String getName();

	/** The entry holding this one, or null at the top. */
	InstrumentEntry getParent();
}
