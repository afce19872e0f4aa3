/*
 * Fills virtual gallery items on demand: a SetData event for a top-level item goes to
 * populateItem, and one for a child item goes to populateChildItem.
 */
package app.instrument.ui;

import app.instrument.ui.plugin.Toggles;

import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class SetDataListener implements Listener {
	final InstrumentGallery owner;

	SetDataListener(InstrumentGallery o) {
		this.owner = o;
	}

	public void handleEvent(Event event) {
		GalleryItem galleryItem = (GalleryItem) event.item;
		if (galleryItem.getParentItem() == null) {
			InstrumentGallery.forwardPopulateItem(owner, galleryItem);
			if (!Toggles.enabled)
				return;
		}
		InstrumentGallery.forwardPopulateChild(owner, galleryItem);
	}
}
