package app.tuning.model;

/**
 * A library entry that can be made the repository's current one.
 */
public interface SelectableItem {
}
