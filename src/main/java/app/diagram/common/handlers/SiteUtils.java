package app.diagram.common.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Helpers for command handlers.
 */
public class SiteUtils {

    private SiteUtils() {
    }

    /**
     * @return the workbench window the command runs in
     */
    public static IWorkbenchWindow getWindow(ExecutionEvent event) throws ExecutionException {
        return HandlerUtil.getActiveWorkbenchWindowChecked(event);
    }
}
