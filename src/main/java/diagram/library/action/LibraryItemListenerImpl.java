/*
 * Handles library item selection events by storing each event on the owning LibraryPresenter and
 * enabling drag only when the presenter's selection state is not multiple.
 */
package diagram.library.action;

import app.gallery.view.ItemSelectionHandler;
import app.diagram.library.LibraryItemEvent;

/**
 * Forwards library item events to the presenter.
 */
class LibraryItemListenerImpl implements ItemSelectionHandler {
	final LibraryPresenter owner;
	LibraryItemListenerImpl(LibraryPresenter libraryPresenter) {
		this.owner = libraryPresenter;
	}
	public void onSelect( LibraryItemEvent event ) {
		LibraryPresenter.setLastEvent( owner, event );
		LibraryPresenter.setDragEnabled( owner, ! LibraryPresenter.getSelectionState(owner).isMultiple() );
	} 
}
