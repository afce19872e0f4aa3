package app.ui.scheme;

/**
 * Marks a registry that keeps a selected item.
 */
public interface Selectable {
}
