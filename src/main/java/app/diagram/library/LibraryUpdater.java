/*
 * Keeps one static list of library views and sends each of them a ChangeEvent, of type CHANGED or
 * REMOVED, for a collection of nodes. Views register with addListener and unregister with
 * removeListener, and the notify methods are called without an instance.
 */
package app.diagram.library;

import app.library.ChangeEvent;
import app.library.DiagramNode;
import app.library.TreeModelSource;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the library's views (TreeModelSource) that library nodes changed or
 * were removed.
 */
public class LibraryUpdater {

    /**
     * Copy-on-write, so a view may add or remove itself from inside handleChange while fire is
     * iterating.
     */
    private static final List<TreeModelSource> listeners = new CopyOnWriteArrayList<TreeModelSource>();

    private LibraryUpdater() {
    }

    public static void addListener(TreeModelSource listener) {
        listeners.add(listener);
    }

    public static void removeListener(TreeModelSource listener) {
        listeners.remove(listener);
    }

    public static void notifyChanged(Object source, Collection<? extends DiagramNode> items) {
        fire(new ChangeEvent(source, ChangeEvent.Type.CHANGED, items));
    }

    public static void notifyRemoved(Object source, Collection<? extends DiagramNode> items) {
        fire(new ChangeEvent(source, ChangeEvent.Type.REMOVED, items));
    }

    private static void fire(ChangeEvent event) {
        for (TreeModelSource listener : listeners) {
            listener.handleChange(event);
        }
    }
}
