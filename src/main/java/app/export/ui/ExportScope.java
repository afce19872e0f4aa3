package app.export.ui;

/**
 * What an {@link ExportOperation} draws of each diagram.
 */
public enum ExportScope {
    /** Each fretboard on its own. */
    FIGURES,
    /** The whole diagram as one image. */
    ALL
}
