package app.gallery.view;

import app.diagram.library.LibraryFolder;
import app.library.NodeWrapper;

/**
 * A task that moves the pane to a new location after a change removed the
 * current one.
 */
class PaneRefreshTask implements Runnable {
    final ChangeDispatcher owner;

    private final LibraryFolder folder;

    /**
     * Creates a task that navigates the pane to the given location.
     * 
     * @param location
     *            the proposed location to navigate to
     */
    PaneRefreshTask(ChangeDispatcher taskOwner,
            LibraryFolder location) {
        owner = taskOwner;
        folder = location;
    }


	public void run() {
		this.owner.owner.pane.navigateTo(NodeWrapper.wrap(this.folder));
	}
}
