package app.printing;

import app.core.AppState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * A wrapper for {@link PrintDialog}. Remembers the printer data of the last selected printer.
 */
public class PrinterChooser {

    /** Remembers the printer data of the last selected printer. */
    private static PrinterData printerData;

    /**
     * Opens a {@link PrintDialog}.
     *
     * @param shell
     *            the shell which will be the parent of the new instance
     * @return the selected printer data.
     */
    public static PrinterData choosePrinter(Shell shell) {
        int traceCount = RuntimeFlags.traceCount;
        PrintDialog printDialog = new PrintDialog(shell, SWT.NONE);
        printDialog.setPrinterData(printerData);
        PrinterData selectedPrinter = printDialog.open();
        if (selectedPrinter != null) {
            printerData = selectedPrinter;
        }
        if (traceCount != 0) {
            AppState.counter++;
        }
        return selectedPrinter;
    }

}
