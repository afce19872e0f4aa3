package diagram.library.action;

/**
 * What a paste does with the library items on the clipboard.
 */
public enum ClipboardOperation {
    COPY, CUT
}
