package app.gallery.view;

import app.library.ChangeEvent;
import app.library.DiagramNode;
import app.library.ItemKind;
import app.diagram.library.LibraryFolder;

class ChangeDispatcher implements Runnable {
	final PaneChangeHandler owner;

	private final ChangeEvent change;

	ChangeDispatcher(PaneChangeHandler handler, ChangeEvent event) {
		this.owner = handler;
		this.change = event;
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {
		LibraryFolder folder = null;
		for (DiagramNode diagramNode : change.getNodes()) {

			// Changed or removed diagrams only need their thumbnails refreshed
			if (diagramNode.isKind(ItemKind.DIAGRAM)) {

				switch (change.getType()) {
				case CHANGED:
				case REMOVED:

					// Refresh
					owner.refreshItemImages(diagramNode);
					GalleryPane.getImageCache(owner.pane).invalidate(diagramNode);

					break;

				default:
					break;
				}
				continue;
			}

			switch (change.getType()) {
			case REMOVED:

				// Refresh
				owner.refreshItemImages(diagramNode);
				GalleryPane.getImageCache(owner.pane).invalidate(diagramNode);

				// Determine whether we need to update the navigation location;
				// we only test for the current directory being removed
				if (GalleryPane.getCurrentFolder(owner.pane).getPath().equals(diagramNode.getPath())) {

					// If no location is proposed OR the removed node contains
					// the proposed location
					if (folder == null || diagramNode.getPath().isPrefixOf(folder.getPath())) {

						folder = diagramNode.getParent();
					}
				}

				break;

			default:
				// Nothing to refresh in other cases
				break;
			}
		}
		if (folder != null) {

			// If the pane has been closed before this task is invoked, do
			// nothing
			if (GalleryPane.getGallery(owner.pane).isDisposed()) {
				return;
			}

			GalleryPane.getGallery(owner.pane).getDisplay().asyncExec(new PaneRefreshTask(this, folder));
			return;



		}
		else {



			owner.pane.refresh();
			return;
		}
	}}
