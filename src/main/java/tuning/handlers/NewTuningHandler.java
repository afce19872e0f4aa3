/*
 * Opens EditTuningWizard for the first element selected in the active site, setting the wizard's
 * tuning before its dialog opens.
 */
package tuning.handlers;

import app.instruments.wizard.EditTuningWizard;
import app.tuning.model.TuningElement;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;
import app.util.workbench.WorkbenchUtil;

/**
 * Brings up the tuning wizard for the selected element.
 */
public class NewTuningHandler extends AbstractHandler implements IHandler {

    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = WorkbenchUtil.getWindow(event);
        EditTuningWizard newTuningWizard = new EditTuningWizard(window.getActivePage());
        ISelectionProvider selectionProvider = HandlerUtil.getActiveSiteChecked(event).getSelectionProvider();
        IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();

        // Only the first element is used, cast to TuningElement; an empty selection passes null to
        // setTuning.
        TuningElement tuning = (TuningElement) selection.getFirstElement();
        newTuningWizard.setTuning(tuning);
        WizardDialog wizardDialog = new WizardDialog(
                window.getShell(),
                newTuningWizard
        );
        wizardDialog.open();
        // Returns null whatever the outcome of the wizard.
        return null;
    }

}
