package app.ui.scheme;

/**
 * An option of a scheme {@link Item}; the registry's subclass stores an item's options with it.
 */
public class ItemOption {
}
