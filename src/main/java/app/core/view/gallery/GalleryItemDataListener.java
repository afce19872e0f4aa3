package app.core.view.gallery;

import app.instrument.model.LibraryNode;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

/**
 * Told about each gallery item as the gallery fills it, with the library entry
 * it shows, so that it can add to the item (e.g. mark the current tuning).
 */
public interface GalleryItemDataListener {

	void updateItemImage(GalleryItem item, LibraryNode node);
}
