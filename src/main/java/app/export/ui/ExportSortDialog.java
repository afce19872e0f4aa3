/*
 * Modal dialog that shows a list of items in a SortedPanel ordered by the given comparator, and
 * returns the user's selected items. The OK button is enabled only while the selection is
 * non-empty: it is set once after the contents are built, and then a ButtonToggleListener updates
 * it on each validation event. okPressed copies the selection into result; before OK, or after
 * cancel, getResult returns null. The static accessors let helpers in the same package read the
 * comparator and the protected getButton.
 */
package app.export.ui;

import app.common.table.SortedTableBase;
import app.export.ExportMessages;

import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

class ExportSortDialog extends Dialog {
    private final List items;
    private final Comparator comparator;
    private SortedTableBase table;
    private List result;

    public ExportSortDialog(IShellProvider provider, int style, List items, Comparator comparator1) {
        super(provider);
        this.items = items;
        this.comparator = comparator1;
        this.setShellStyle(getShellStyle() | style);
        // With blocking on, open() returns only after the dialog closes, so getResult can be read
        // right after open.
        this.setBlockOnOpen(true);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(ExportMessages.ExportSortDialog_title);
    }

    @Override
    protected Control createContents(Composite parent) {
        Control contents = super.createContents(parent);

        // super.createContents has already built the dialog area (creating table) and the button
        // bar, so both exist at this point.
        getButton(IDialogConstants.OK_ID).setEnabled(!table.getSelectedItems().isEmpty());

        return contents;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);

        // The same items list is passed as both list arguments of the panel.
        table = new SortedPanel(this, items, items);
        table.addValidationListener(new ButtonToggleListener(this));

        table.createControl(area);
        new Label(area, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return area;
    }

    @Override
    protected Point getInitialSize() {
        Point size = super.getInitialSize();
        // Caps the first size at 400 by 550; for example, a computed 600 by 300 becomes 400 by
        // 300.
        return new Point(Math.min(size.x, 400), Math.min(size.y, 550));
    }

    @Override
    protected void okPressed() {
        // Must be read before super.okPressed closes the dialog and disposes the table.
        result = table.getSelectedItems();
        super.okPressed();
    }

    public List getResult() {
        return result;
    }

    static Comparator getComparator(ExportSortDialog dialog) {
        return dialog.comparator;
    }

    static Button buttonAt(ExportSortDialog dialog, int i) {
        return dialog.getButton(i);
    }
}
