package app.util.workbench;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Workbench look-ups for the handlers.
 */
public class WorkbenchUtil {

	/** The window the command runs in, else the active one. */
	public static IWorkbenchWindow getWindow(ExecutionEvent event) {
		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		return window != null ? window : PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}
}
