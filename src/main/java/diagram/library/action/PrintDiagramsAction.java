package diagram.library.action;

import app.diagram.library.ui.DiagramLibraryUiMessages;

import java.util.Iterator;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.BaseSelectionListenerAction;

import app.diagram.common.printing.PrinterDialogs;
import app.diagram.library.LibraryDiagram;
import diagram.impl.LibraryPlugin;
import app.diagram.editor.printing.ViewerIterator;
import app.diagram.editor.printing.ViewerPrinter;

/**
 * Action that sends the selected diagrams to the printer.
 */
public class PrintDiagramsAction extends BaseSelectionListenerAction {
	
	/** The part. */
	private final IWorkbenchPart part;
	
	/** The message. */
	private static final String message = DiagramLibraryUiMessages.PrintDiagramsAction_messageErrorLoadingDiagram;
	
	/**
	 * Instantiates a new print diagrams action.
	 *
	 * @param part the part
	 */
	public PrintDiagramsAction(IWorkbenchPart part) {
		super(DiagramLibraryUiMessages.PrintDiagramsAction_label);
		this.part = part;
		setId(ActionFactory.PRINT.getId());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		ViewerIterator iterator = createViewerIterator(getStructuredSelection());
		try {
			printViewers(iterator);
		} finally {
			iterator.close();
		}
	}

	/**
	 * Prints the viewers.
	 *
	 * @param iterator the iterator
	 */
	private void printViewers(ViewerIterator iterator) {
		PrinterData data = PrinterDialogs.openPrintDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		if (data != null) {
			while (iterator.hasNext()) {
				GraphicalViewer viewer = (GraphicalViewer) iterator.next();
				if (viewer != null) {
					ViewerPrinter.print( part, viewer, data );
				}
			}
			if (! iterator.getStatus().isOK()) {
				LibraryPlugin.getDefault().getLog().log(iterator.getStatus());
				String title = DiagramLibraryUiMessages.PrintDiagramsAction_errorDialogTitle;
				String message = DiagramLibraryUiMessages.PrintDiagramsAction_errorDialogMessage;
				ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message, iterator.getStatus());
			}
		}
	}

	/**
	 * Creates the viewer iterator.
	 *
	 * @param selection the selection
	 * @return the viewer iterator
	 */
	private ViewerIterator createViewerIterator(IStructuredSelection selection) {
		return new PrintViewerIterator(this, selection);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.BaseSelectionListenerAction#updateSelection(org.eclipse.jface.viewers.IStructuredSelection)
	 */
	@Override
	protected boolean updateSelection(IStructuredSelection selection) {
		boolean hasDiagram = false;
		for (Iterator iterator = selection.toList().iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			if (object instanceof LibraryDiagram) {
				hasDiagram = true;
				break;
			}
		}
		return super.updateSelection(selection) && hasDiagram && hasPrinters();
	}

	/**
	 * Checks for printers.
	 *
	 * @return true, if successful
	 */
	private boolean hasPrinters() {
		PrinterData[] printerList = Printer.getPrinterList();
		return (printerList != null && printerList.length > 0);
	}

	/**
	 * Gets the load error message.
	 *
	 * @return the load error message
	 */
	static String getLoadErrorMessage() {
		return message;
	}
}
