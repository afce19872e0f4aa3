/*
 * Keeps the program clipboard's listeners in one static list: addListener registers one, and
 * ClipboardRegistry.setContents calls fireChanged, which tells each listener in the order they
 * were added.
 */
package app.diagram.common.clipboard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of the program's clipboard.
 */
public class ClipboardRegistrar {

    /**
     * A copy-on-write list lets a listener register another during fireChanged; that loop walks a
     * snapshot.
     */
    private static final List<ClipboardListener> listeners = new CopyOnWriteArrayList<ClipboardListener>();

    private ClipboardRegistrar() {
    }

    public static void addListener(ClipboardListener listener) {
        listeners.add(listener);
    }

    static void fireChanged() {
        for (ClipboardListener listener : listeners) {
            listener.clipboardChanged();
        }
    }
}
