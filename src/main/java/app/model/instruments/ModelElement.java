package app.model.instruments;

/**
 * An element of the instrument model that the instrument wizard can start from.
 */
public interface ModelElement {
}
