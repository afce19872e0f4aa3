package app.tuning.model;

/**
 * A library entry that can be taken out of its parent.
 */
public interface Tuning {

	Category getParent();

	/** Removes this entry from its parent and stores the library. */
	void delete() throws Exception;
}
