package app.common.table;

import app.checklist.OrderedListContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;

/**
 * The ordered items of a {@link SortedTableBase}: the checked list's content provider, with the items (the checked
 * ones first) sorted with the comparator at first, then ordered by the user.
 */
public class SortedTable extends OrderedListContentProvider {
    private final Comparator comparator;

    public SortedTable(List items, Comparator comparator) {
        super(items, comparator);
        this.comparator = comparator;
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        List sorted = newInput == null ? null : new ArrayList((List) newInput);
        if (sorted != null) {
            Collections.sort(sorted, comparator);
        }
        super.inputChanged(viewer, oldInput, sorted);
    }
}
