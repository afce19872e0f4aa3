package app.common.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * A table of checkable items in a chosen order: the checked items, in table order, are the selection. Buttons move
 * the selected row up or down, or sort the rows again. The choice is valid while at least one item is checked.
 */
public abstract class SortedTableBase {
    private final List items;
    private final List checked;
    private final List<ValidationListener> listeners = new ArrayList<ValidationListener>();
    private SortedTable sortedTable;
    private Table table;

    /**
     * @param items the items to show
     * @param checked the items checked at first
     */
    public SortedTableBase(List items, List checked) {
        this.items = items;
        this.checked = checked;
    }

    protected abstract SortedTable createSortedTable(List items);

    public void addValidationListener(ValidationListener listener) {
        listeners.add(listener);
    }

    public void createControl(Composite parent) {
        sortedTable = createSortedTable(items);
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        table = new Table(composite, SWT.CHECK | SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (e.detail == SWT.CHECK) {
                    validate();
                }
            }
        });
        Composite buttons = new Composite(composite, SWT.NONE);
        buttons.setLayout(new GridLayout(1, true));
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        createButton(buttons, "\u25B2", -1); //$NON-NLS-1$
        createButton(buttons, "\u25BC", 1); //$NON-NLS-1$
        createButton(buttons, "A-Z", 0); //$NON-NLS-1$
        fill(checked);
    }

    private void createButton(Composite parent, String text, final int delta) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                List selected = getSelectedItems();
                int index = table.getSelectionIndex();
                if (delta == 0) {
                    sortedTable.sort();
                } else {
                    index = sortedTable.move(index, delta);
                }
                fill(selected);
                table.setSelection(index);
                validate();
            }
        });
    }

    private void fill(List checkedItems) {
        table.removeAll();
        for (Object item : sortedTable.getItems()) {
            TableItem row = new TableItem(table, SWT.NONE);
            row.setText(String.valueOf(item));
            row.setData(item);
            row.setChecked(checkedItems.contains(item));
        }
    }

    /**
     * @return the checked items in table order
     */
    public List getSelectedItems() {
        List result = new ArrayList();
        for (TableItem row : table.getItems()) {
            if (row.getChecked()) {
                result.add(row.getData());
            }
        }
        return result;
    }

    protected void validate() {
        boolean valid = !getSelectedItems().isEmpty();
        for (ValidationListener listener : listeners) {
            if (valid) {
                listener.onValidationPassed();
            } else {
                listener.onValidationFailed(null);
            }
        }
    }
}
