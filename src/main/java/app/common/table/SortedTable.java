package app.common.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The ordered items of a {@link SortedTableBase}: sorted with the comparator at first, then ordered by the user.
 */
public class SortedTable {
    private final List items;
    private final Comparator comparator;

    public SortedTable(List items, Comparator comparator) {
        this.items = new ArrayList(items);
        this.comparator = comparator;
        sort();
    }

    public void sort() {
        Collections.sort(items, comparator);
    }

    /**
     * Moves the item at the index one place up (delta -1) or down (delta 1).
     *
     * @return the item's new index
     */
    public int move(int index, int delta) {
        int target = index + delta;
        if (index < 0 || target < 0 || target >= items.size()) {
            return index;
        }
        Collections.swap(items, index, target);
        return target;
    }

    public List getItems() {
        return items;
    }
}
