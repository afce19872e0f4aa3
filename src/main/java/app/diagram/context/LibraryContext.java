package app.diagram.context;

/**
 * The library context an editor is opened in (the library view that opened
 * it).
 */
public class LibraryContext {
}
