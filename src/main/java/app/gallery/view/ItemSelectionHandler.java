package app.gallery.view;

import app.diagram.library.LibraryItemEvent;

/**
 * Told when library items are selected.
 */
public interface ItemSelectionHandler {

    void onSelect(LibraryItemEvent event);
}
