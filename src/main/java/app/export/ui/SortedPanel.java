/*
 * Table panel that builds its SortedTable from the given list, ordered by the owning
 * ExportSortDialog's comparator, which it reads through the static getComparator accessor.
 */
package app.export.ui;

import app.common.table.SortedTable;
import app.common.table.SortedTableBase;

import java.util.List;

class SortedPanel extends SortedTableBase {
    final ExportSortDialog dialog;

    SortedPanel(ExportSortDialog dialog, List list, List list1) {
        super(list, list1);
        this.dialog = dialog;
    }

    protected SortedTable createSortedTable(List list) {
        return new SortedTable(list, ExportSortDialog.getComparator(dialog));
    }
}
