package app.tuning.model;

import app.instrument.model.LibraryNode;
import app.model.instruments.InstrumentChild;

import java.sql.SQLException;
import java.util.List;

/**
 * An entry below an instrument: a tuning or a category of tunings. Its
 * elements are the open notes of its strings, string 1 first.
 */
public abstract class TuningElement extends LibraryNode implements InstrumentChild, SelectableItem {

	protected TuningElement(String name, LibraryNode parent) {
		super(name, parent);
	}

	/** The instrument (or category of tunings) holding this entry. */
	public Instrument getInstrument() {
		return getParent() instanceof Instrument ? (Instrument) getParent() : null;
	}

	public abstract List getElements();

	protected abstract void changeElements(List notes);

	/** Renames the entry and stores the library. */
	public void setName(String name) throws SQLException {
		rename(name);
		store();
	}

	/** Changes the open notes and stores the library. */
	public void setElements(List notes) throws SQLException {
		changeElements(notes);
		store();
	}

	private void store() throws SQLException {
		try {
			CategoryRepository.getInstance().save();
		} catch (Exception e) {
			throw new SQLException(e.getMessage(), e);
		}
	}
}
