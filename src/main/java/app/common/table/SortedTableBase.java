package app.common.table;

import app.checklist.CheckedItemSelectionWidget;
import app.checklist.OrderedListContentProvider;
import app.checklist.SelectionMessageListener;

import java.util.List;

/**
 * The checked, reorderable list ({@link CheckedItemSelectionWidget}) of items in a chosen order: the checked items,
 * in list order, are the selection. The choice is valid while at least one item is checked.
 */
public abstract class SortedTableBase extends CheckedItemSelectionWidget {

    /**
     * @param items the items to show
     * @param checked the items checked at first
     */
    public SortedTableBase(List items, List checked) {
        super(checked, items);
    }

    protected abstract SortedTable createSortedTable(List items);

    protected OrderedListContentProvider createContentProvider(List elements) {
        return createSortedTable(elements);
    }

    public void addValidationListener(final ValidationListener listener) {
        setMessageListener(new SelectionMessageListener() {
            public void showMessage(String message) {
                listener.onValidationFailed(message);
            }

            public void clearMessage() {
                listener.onValidationPassed();
            }
        });
    }

    /**
     * @return the checked items in list order
     */
    public List getSelectedItems() {
        return getCheckedItems();
    }
}
