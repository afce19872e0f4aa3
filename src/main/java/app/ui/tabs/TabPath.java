package app.ui.tabs;

import org.eclipse.swt.graphics.Path;
import org.eclipse.swt.widgets.Display;

/**
 * The outline of one tab of a {@link TabBar}, used to paint and hit-test it.
 */
class TabPath extends Path {
	final TabBar tabBar;

	TabPath(TabBar pTabBar, Display display) {
		super(display);
		tabBar = pTabBar;
	}
}
