package app.diagram.common.clipboard;

/**
 * Listens for changes of the program's clipboard.
 */
public interface ClipboardListener {

    void clipboardChanged();
}
