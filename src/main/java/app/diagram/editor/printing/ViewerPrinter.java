/*
 * Prints one viewer: it builds a printer from the chosen data and runs a
 * PrintDiagramPageOperation, which takes the part's shell for its dialogs and the part's title as
 * the job name.
 */
package app.diagram.editor.printing;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Prints a diagram viewer on a printer.
 */
public class ViewerPrinter {

    public static void print(IWorkbenchPart part, GraphicalViewer viewer, PrinterData data) {
        Printer printer = new Printer(data);
        try {
            new PrintDiagramPageOperation(printer, viewer, part.getSite().getShell()).run(part.getTitle());
        } finally {
            printer.dispose();
        }
    }

    private ViewerPrinter() {
    }
}
