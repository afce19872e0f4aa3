package app.diagram.common.clipboard;

/**
 * The program's own clipboard (for items that the system clipboard does not
 * carry, such as library items).
 */
public class ClipboardRegistry {

    private static final ClipboardSource EMPTY = new ClipboardSource() {
        public Class getContentType() {
            return null;
        }
    };

    private static final ClipboardRegistry instance = new ClipboardRegistry();

    private ClipboardSource contents = EMPTY;

    private ClipboardRegistry() {
    }

    public static ClipboardRegistry getDefault() {
        return instance;
    }

    /**
     * @return the contents (never <code>null</code>)
     */
    public ClipboardSource getContents() {
        return contents;
    }

    /**
     * Puts new contents on the clipboard and tells the clipboard's listeners.
     */
    public void setContents(ClipboardSource source) {
        contents = source == null ? EMPTY : source;
        ClipboardRegistrar.fireChanged();
    }
}
