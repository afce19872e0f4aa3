/*
 * Restores a gallery selection on the display thread after a reload. Each given diagram node is
 * looked up among the gallery's items, and the matches replace the current selection.
 */
package app.gallery.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

import app.library.DiagramNode;

class ItemSelectionTask implements Runnable{
	@Override
	public void run() {
		// The task is posted asynchronously, so the gallery may already be disposed when it runs.
		if (GalleryPane.getGallery(owner.job.pane).isDisposed()) {
			return;
		}
		final List<GalleryItem> newSelections = new ArrayList<GalleryItem>();
		// A node with no matching item is dropped; it does not stop the rest of the selection from
		// being applied.
		for (DiagramNode node : items) {
		    GalleryItem nodeItem = GalleryPane.findItem(owner.job.pane,node, GalleryPane.getGallery(owner.job.pane).getItems());
		
		    // Ensure that the item is not a group
		    if (nodeItem != null && nodeItem.getParentItem() != null) {
		        newSelections.add(nodeItem);
		    }
		}
		GalleryPane.getGallery(owner.job.pane).setSelection(
		        newSelections.toArray(new GalleryItem[newSelections.size()]));
	}
		
	final SelectionSyncTask owner;

	private final List<DiagramNode> items;

	ItemSelectionTask(SelectionSyncTask controlCallback,
	        List<DiagramNode> selections) {
		owner = controlCallback;
		
	    this.items = selections;
	    
	    
	}
}
