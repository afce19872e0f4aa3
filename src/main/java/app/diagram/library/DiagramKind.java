package app.diagram.library;

/**
 * The kinds of item in the diagram library.
 */
public enum DiagramKind {
    DIAGRAM, GROUP;

    public static boolean debugFlag;
}
