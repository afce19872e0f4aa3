/*
 * Opens ExportSortDialog on three named figures "b", "A" and "c", ordered by a NameComparator, and
 * checks the result after okPressed. Controls are found by walking the widget tree, and clicks are
 * sent as Selection events straight to their listeners. Each test gets a fresh shell and dialog,
 * and the shell is disposed afterwards.
 */
package app.export.ui;

import app.core.CommonMessages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.SameShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExportSortDialogTest {
    private Shell shell;
    private ExportSortDialog dialog;

    @BeforeEach
    void open() {
        shell = new Shell(Display.getDefault());
        ExportOperation op = new ExportOperation(Collections.emptyList(), ExportDescriptor.DESCRIPTORS[0], null, 0,
            false, null, null);
        List items = new ArrayList();
        for (String name : Arrays.asList("b", "A", "c")) {
            items.add(new NamedFigure(op, new Figure(), name));
        }
        dialog = new ExportSortDialog(new SameShellProvider(shell), SWT.NONE, items, new NameComparator(op));
        dialog.create();
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    /**
     * Searching depth first, returns the first control of the type; a given text is compared after
     * casting to Button, so a text is only passed together with Button.class.
     */
    private static <T> T find(Control control, Class<T> type, String text) {
        if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText()))) {
            return type.cast(control);
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Control control, int detail) {
        Event event = new Event();
        event.detail = detail;
        // For a Table the event carries its first row as item, as a check on a row would; other
        // controls get no item.
        event.item = control instanceof Table ? ((Table) control).getItem(0) : null;
        control.notifyListeners(SWT.Selection, event);
    }

    private String resultNames() {
        dialog.okPressed();
        // The result's toString lists the names in their order, for example "[A, b, c]".
        return dialog.getResult().toString();
    }

    @Test
    void offersTheItemsSortedByNameAllChosen() {
        assertEquals("[A, b, c]", resultNames());
    }

    @Test
    void keepsTheOrderTheUserGivesAndLeavesOutUncheckedItems() {
        Table table = find(dialog.getShell(), Table.class, null);
        // Row 0 holds "A": moving it down gives b, A, c, the pending events are drained, and
        // unchecking row 2, "c", leaves it out of the result.
        table.setSelection(0);
        click(find(dialog.getShell(), Button.class, CommonMessages.ItemSelectionWidgetBuilder_buttonDown), 0);
        while (shell.getDisplay().readAndDispatch()) {
        }
        table.getItem(2).setChecked(false);
        click(table, SWT.CHECK);
        assertEquals("[b, A]", resultNames());
    }

    @Test
    void disablesOkWhileNothingIsChosen() {
        Table table = find(dialog.getShell(), Table.class, null);
        for (int i = 0; i < table.getItemCount(); i++) {
            table.getItem(i).setChecked(false);
        }
        // Unchecking rows in code sends no event, so one check click is sent for the dialog to
        // re-evaluate OK.
        click(table, SWT.CHECK);
        assertFalse(ExportSortDialog.buttonAt(dialog, IDialogConstants.OK_ID).isEnabled());
    }
}
