/*
 * Disposes the tab bar's colours and then its outline paths when the bar widget is disposed,
 * reading each through the bar's static accessors.
 */
package app.ui.tabs;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Frees the tab bar's colours and tab outlines with the bar.
 */
class DisposeHandler implements DisposeListener {
	final TabBar tabBar;

	DisposeHandler(TabBar pTabBar) {
		tabBar = pTabBar;
	}

	/**
	 * Each accessor must return a resource that is not null; a null would throw here and leave the
	 * later colours and the paths undisposed.
	 */
	public void widgetDisposed(DisposeEvent pEvent) {
		TabBar.getBgLight(tabBar).dispose();
		TabBar.getBgDark(tabBar).dispose();
		TabBar.getBorderDark(tabBar).dispose();
		TabBar.getSelectedTop(tabBar).dispose();
		TabBar.getSelectedBottom(tabBar).dispose();
		TabBar.getSelectedBorder(tabBar).dispose();
		TabBar.getHoverColor(tabBar).dispose();
		TabBar.getSeparatorLight(tabBar).dispose();
		TabBar.getSeparatorDark(tabBar).dispose();
		TabBar.getHoverBorder(tabBar).dispose();
		TabBar.getTextColor(tabBar).dispose();
		TabBar.getSelectedTextColor(tabBar).dispose();
		TabBar.disposePathsOf(tabBar);
	}
}
