/*
 * Wraps a source object and a collection of items in an ItemChangeNotice and passes it to
 * ItemRegistry.notifyListeners; the class cannot be instantiated.
 */
package app.diagram.library;

import diagram.impl.ItemChangeNotice;
import diagram.impl.ItemRegistry;

import java.util.Collection;

public class ChangeNotifier {

    public static void fire(Object source, Collection items) {
        ItemChangeNotice notice = new ItemChangeNotice(source, items);
        ItemRegistry.notifyListeners(notice);
    }

    /**
     * Private constructor, preventing the instantiation of the class.
     */
    private ChangeNotifier() {
    }
}
