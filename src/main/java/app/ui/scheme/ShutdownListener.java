/*
 * Releases the scheme model once the workbench has shut down. The SchemeRegistry constructor
 * registers it only when a workbench is running. postShutdown walks each registered section, then
 * that section's groups, then each group's items, and disposes every one. Each parent is disposed
 * before its children are read and disposed.
 */
package app.ui.scheme;

import java.util.Iterator;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;

	/**
	 * Disposes the sections, groups and items of the scheme registry
	 * after the workbench has shut down.
	 */
	class ShutdownListener implements IWorkbenchListener {

		final SchemeRegistry registry;

		ShutdownListener(SchemeRegistry r) {
			registry = r;
		}

		public void postShutdown(IWorkbench workbench) {
			Iterator iter = registry.getSections().iterator();
			while (iter.hasNext()) {
				Section s = (Section) iter.next();
				s.dispose();
				Iterator g_iter = s.getGroups().iterator();
				while (g_iter.hasNext()) {
					Group g = (Group) g_iter.next();
					g.dispose();
					Iterator i_iter = g.getItems().iterator();
					while (i_iter.hasNext()) {
						Item i = (Item) i_iter.next();
						i.dispose();
					}
				}
			}
		}

		public boolean preShutdown(IWorkbench workbench, boolean forced) {
			// Returning true means this listener never vetoes a shutdown.
			return true;
		}
	}
