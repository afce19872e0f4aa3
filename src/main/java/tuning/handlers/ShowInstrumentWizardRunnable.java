/*
 * Opens NewInstrumentWizard in a dialog and presets it with the first selected Instrument when
 * there is one. When the perspective id is non-empty, it first switches the window to that
 * perspective. InstrumentWizardHandler runs this class through SafeRunnable, so exceptions thrown
 * by run are reported there. The perspective id is a static field set once by the static
 * initializer at the end of the class.
 */
package tuning.handlers;

import app.instruments.wizard.NewInstrumentWizard;
import app.tuning.model.Instrument;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

class ShowInstrumentWizardRunnable extends SafeRunnable {
    private final IWorkbenchWindow window;
    /**
     * Perspective shown before the wizard opens; an empty value skips the switch.
     */
    private final static String perspectiveId;
    private final ISelectionProvider selectionProvider;

	/**
	 * Handler that created this runnable; run does not read it.
	 */
	final InstrumentWizardHandler owner;


    ShowInstrumentWizardRunnable(InstrumentWizardHandler owner, ISelectionProvider selectionProvider, IWorkbenchWindow window) {
		this.owner = owner;
    	this.selectionProvider = selectionProvider;
        this.window = window;
    }

    public void run() throws PartInitException, WorkbenchException, ExecutionException {
        NewInstrumentWizard newInstrumentWizard = new NewInstrumentWizard();
        // A null provider, a non-structured or empty selection, or a first element that is not an
        // Instrument each leave the wizard without a preset instrument.
        if (selectionProvider != null) {
            ISelection selection = selectionProvider.getSelection();
            if (selection instanceof StructuredSelection && !selection.isEmpty()) {
                Object o = ((StructuredSelection) selection).getFirstElement();
                if (o instanceof Instrument) {
                    newInstrumentWizard.setInstrument((Instrument) o);
                }
            }
        }
        // The switch happens before the dialog is created; if showPerspective throws
        // WorkbenchException, the wizard is not opened.
        if (!perspectiveId.isEmpty()) PlatformUI.getWorkbench().showPerspective(perspectiveId, window);
        WizardDialog wizardDialog = new WizardDialog(
                window.getShell(),
                newInstrumentWizard
        );
        wizardDialog.open();
    }
    static {
        // XOR-decodes the stored perspective id
        char[] chars = "".toCharArray();	//$NON-NLS-1$
        // The same five-key XOR cycle as the other handlers; index 9 falls to the default key 67
        // because 9 % 5 = 4.
        for (int i = 0; i < chars.length; i++) {
            int j;
            switch (i % 5) {
            case 0: j = 71; break;
            case 1: j = 101; break;
            case 2: j = 99; break;
            case 3: j = 69; break;
            default: j = 67;
            }
            chars[i] = (char) (chars[i] ^ j);
    	}
        perspectiveId = new String(chars).intern();
    }
}
