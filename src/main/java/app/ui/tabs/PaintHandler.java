/*
 * Hands each paint request of the tab bar, with its event and its graphics context, to the static
 * TabBar.paintTabsOf for that bar.
 */
package app.ui.tabs;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Paints the tab bar.
 */
class PaintHandler implements PaintListener {
	final TabBar tabBar;

	PaintHandler(TabBar pTabBar) {
		tabBar = pTabBar;
	}

	public void paintControl(PaintEvent pEvent) {
		TabBar.paintTabsOf(tabBar, pEvent);
	}
}
