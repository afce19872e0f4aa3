package app.diagram.common.printing;

import app.printing.PrinterChooser;

import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogs of printing.
 */
public class PrinterDialogs {

    /**
     * Opens the print dialog, with the last chosen printer chosen.
     *
     * @return the chosen printer, or null when cancelled
     */
    public static PrinterData openPrintDialog(Shell shell) {
        return PrinterChooser.choosePrinter(shell);
    }

    private PrinterDialogs() {
    }
}
