package app.util;

import org.eclipse.ui.IWorkbenchPage;

/**
 * Checks made before work that reads the diagrams from their files.
 */
public class PageUtil {

	/** Saves the unsaved editors (asking first); false when the user cancels. */
	public static boolean canProceed(IWorkbenchPage page) {
		return page == null || page.getDirtyEditors().length == 0 || page.saveAllEditors(true);
	}

	public static boolean confirmSave(IWorkbenchPage page) {
		return canProceed(page);
	}
}
