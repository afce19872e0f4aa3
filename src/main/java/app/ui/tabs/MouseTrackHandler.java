package app.ui.tabs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

/**
 * Clears the hovered tab when the mouse leaves the bar.
 */
class MouseTrackHandler extends MouseTrackAdapter {
	final TabBar tabBar;

	MouseTrackHandler(TabBar pTabBar) {
		tabBar = pTabBar;
	}

	@Override
	public void mouseExit(MouseEvent pEvent) {
		TabBar.clearSelectionOf(tabBar);
	}
}
