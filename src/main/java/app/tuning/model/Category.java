package app.tuning.model;

import java.util.Collection;

/**
 * A library entry that holds others: the parent of tunings, instruments and
 * categories.
 */
public interface Category {

	Collection getChildren();
}
