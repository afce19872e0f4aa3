package app.tuning.model;

import app.instrument.data.model.InstrumentSelection;
import app.instrument.model.LibraryNode;
import app.model.instruments.Category;

/**
 * A stringed instrument of a category; its children are its tunings.
 */
public class Instrument extends LibraryNode implements InstrumentSelection, TuningCategory {

	private final int stringCount;
	private final int order;

	public Instrument(String name, int stringCount, LibraryNode parent, int order) {
		super(name, parent);
		this.stringCount = stringCount;
		this.order = order;
	}

	public int getStringCount() {
		return stringCount;
	}

	/** Where the instrument stands among the others. */
	public int getOrder() {
		return order;
	}

	public Category getCategory() {
		LibraryNode parent = getParent();
		while (parent != null && !(parent instanceof Category)) {
			parent = parent.getParent();
		}
		return (Category) parent;
	}
}
