package app.diagram.common.clipboard;

/**
 * The contents of the program's clipboard.
 */
public interface ClipboardSource {

    /**
     * @return the type of the elements on the clipboard, or <code>null</code>
     *         when it is empty
     */
    Class getContentType();
}
