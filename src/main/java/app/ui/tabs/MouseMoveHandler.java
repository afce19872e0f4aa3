/*
 * Passes every mouse move over the tab bar, with its event, on to the static TabBar.updateHoverOf
 * for that bar.
 */
package app.ui.tabs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Tracks the tab under the mouse.
 */
class MouseMoveHandler implements MouseMoveListener {
	final TabBar tabBar;

	MouseMoveHandler(TabBar pTabBar) {
		tabBar = pTabBar;
	}

	public void mouseMove(MouseEvent pEvent) {
		TabBar.updateHoverOf(tabBar, pEvent);
	}
}
