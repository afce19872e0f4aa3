package app.about;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Disposes the about text's context menu manager with the text.
 */
class MenuDisposeListener implements DisposeListener {
	final AboutDialog dialog;
	private final MenuManager manager;

	MenuDisposeListener(AboutDialog pDialog, MenuManager pManager) {
		dialog = pDialog;
		manager = pManager;
	}

	public void widgetDisposed(DisposeEvent pEvent) {
		manager.dispose();
	}
}
