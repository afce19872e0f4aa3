/*
 * Carries a source and a snapshot of the changed items: the constructor copies the given
 * collection into an unmodifiable one, so later changes to the caller's collection do not show
 * here.
 */
package diagram.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;

/**
 * Tells the library's listeners which items changed.
 */
public class ItemChangeNotice extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Collection items;

    public ItemChangeNotice(Object source, Collection items) {
        super(source);
        this.items = Collections.unmodifiableCollection(new ArrayList(items));
    }

    public Collection getItems() {
        return items;
    }
}
