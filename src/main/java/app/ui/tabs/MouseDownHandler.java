package app.ui.tabs;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Arms the tab bar on a press and lets it act on the release.
 */
class MouseDownHandler extends MouseAdapter {
	final TabBar tabBar;

	MouseDownHandler(TabBar pTabBar) {
		tabBar = pTabBar;
	}

	@Override
	public void mouseDown(MouseEvent pEvent) {
		TabBar.pressOf(tabBar);
	}

	@Override
	public void mouseUp(MouseEvent pEvent) {
		TabBar.releaseOf(tabBar);
	}
}
