/*
 * Callback that runs each time the gallery fills an item with its node.
 */
package app.instrument.ui;

import app.instrument.model.LibraryNode;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

public interface ItemPopulateListener {
  public void accept(final GalleryItem item, final LibraryNode model );
}
