/*
 * Command handler that opens the new-instrument wizard by passing the active site's selection
 * provider and the event's window to ShowInstrumentWizardRunnable.
 */
package tuning.handlers;

import app.util.workbench.WorkbenchUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Brings up the instrument creation wizard.
 */
public class InstrumentWizardHandler extends AbstractHandler implements IHandler {


    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = WorkbenchUtil.getWindow(event);
        ISelectionProvider selectionProvider = HandlerUtil.getActiveSite(event).getSelectionProvider();
        // SafeRunnable.run catches exceptions thrown by the runnable and reports them, instead of
        // letting them propagate to the command framework.
        SafeRunnable.run(new ShowInstrumentWizardRunnable(this, selectionProvider, window));
        return null;
    }


}
