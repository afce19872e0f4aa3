package app.diagram.library;

/**
 * Marks an entry of the diagram library.
 */
public interface LibraryEntry {
}
