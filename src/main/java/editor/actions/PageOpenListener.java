/*
 * Waits for the first workbench page to open. It then unregisters itself from the owner's window,
 * so it fires only once, and passes that page to PropertiesPage.attachPage.
 */
package editor.actions;

import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWorkbenchPage;

class PageOpenListener implements
		IPageListener {

	final PropertiesPage owner;

	PageOpenListener(PropertiesPage view2) {
	    owner = view2;
	}

	public void pageActivated(IWorkbenchPage page) {
	}

	public void pageClosed(IWorkbenchPage page) {
	}

	public void pageOpened(IWorkbenchPage page) {
		owner.getWorkbenchWindow().removePageListener(this);
		PropertiesPage.attachPage(owner, page);
	}
}
