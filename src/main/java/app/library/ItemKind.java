package app.library;

/**
 * The kinds of node in the diagram library: a diagram, or a group (folder) of
 * diagrams.
 */
public enum ItemKind {
    DIAGRAM, GROUP
}
