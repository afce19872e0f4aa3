package app.model.instruments;

import app.instrument.model.LibraryNode;

import java.util.Collection;

/**
 * A category of instruments, e.g. the guitars.
 */
public class Category extends LibraryNode {

	public Category(String name, LibraryNode parent) {
		super(name, parent);
	}

	public Collection getInstruments() {
		return getChildren();
	}
}
