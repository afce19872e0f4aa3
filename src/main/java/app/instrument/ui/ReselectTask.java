/*
 * Restores a saved selection after a refresh. For each saved node it searches the owner gallery's
 * current items and keeps the matches that are child items. If nothing is found, the empty array
 * clears the selection.
 */
package app.instrument.ui;

import app.instrument.model.LibraryNode;
import app.instrument.ui.plugin.Toggles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

class ReselectTask implements Runnable {
	final InstrumentGallery owner;

	ReselectTask(InstrumentGallery o, List<LibraryNode> m) {
		this.owner = o;
		this.models = m;
	}

	private final List<LibraryNode> models;

	public void run() {
		boolean e = Toggles.enabled;
		if (InstrumentGallery.forwardGallery(owner).isDisposed()) {
			return;
		}
		final List<GalleryItem> selections = new ArrayList<>();
		// with the flag set and models to reselect, the first pass runs without checking hasNext()
		boolean skipCheck = e && !models.isEmpty();
		for (Iterator<LibraryNode> iterator = models.iterator(); skipCheck || iterator.hasNext(); skipCheck = false) {
			LibraryNode necessary = iterator.next();
			GalleryItem part = InstrumentGallery.forwardFindItem(owner, necessary,
					InstrumentGallery.forwardGallery(owner).getItems());
			// A match that is a top-level group has no parent item and is not reselected.
			if (part != null && part.getParentItem() != null) {
				selections.add(part);
			}
		}
		InstrumentGallery.forwardGallery(owner)
				.setSelection(selections.toArray(new GalleryItem[selections.size()]));
	}
}
