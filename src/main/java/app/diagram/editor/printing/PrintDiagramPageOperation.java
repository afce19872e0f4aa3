package app.diagram.editor.printing;

import app.diagram.core.license.LicenseManager;
import app.diagram.core.license.TrialDialog;
import app.editor.EditorMessages;

import editor.actions.PrintSettingsDialog;

import java.text.MessageFormat;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Shell;

/**
 * Prints the page of a diagram viewer, scaled as chosen in the print settings. The trial version prints at most
 * {@link #TRIAL_PRINT_LIMIT} diagram pages a session; past it, it tells the user so and prints nothing.
 */
public class PrintDiagramPageOperation extends PrintGraphicalViewerOperation {

    /** Diagram pages the trial version prints in one session. */
    public static final int TRIAL_PRINT_LIMIT = 3;

    private static int printCount;

    private final Shell shell;

    public PrintDiagramPageOperation(Printer printer, GraphicalViewer viewer, Shell shell) {
        super(printer, viewer);
        this.shell = shell;
        setPrintMode(PrintSettingsDialog.getFitMode());
    }

    @Override
    public void run(String jobName) {
        if (!countPrint()) {
            new TrialDialog(shell,
                MessageFormat.format(EditorMessages.PrintDiagramPageOperation_dialogTrialVersionPrintLimitReachedMessage,
                    TRIAL_PRINT_LIMIT),
                EditorMessages.PrintDiagramPageOperation_dialogTrialVersion).open();
            return;
        }
        super.run(jobName);
    }

    /**
     * Counts a print in the trial version.
     *
     * @return false when the trial's print limit is reached
     */
    static synchronized boolean countPrint() {
        if (!LicenseManager.getInstance().isTrial()) {
            return true;
        }
        if (printCount >= TRIAL_PRINT_LIMIT) {
            return false;
        }
        printCount++;
        return true;
    }
}
