package app.instrument.data.model;

import java.util.Collection;

/**
 * A set of elements a viewer lists.
 */
public interface ElementSet {

	Collection getElements();
}
