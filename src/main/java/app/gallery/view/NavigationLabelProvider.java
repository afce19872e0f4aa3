/*
 * Labels navigation folders by their name. A folder whose name is null gets the root item's
 * message text, and every element must be a LibraryFolder.
 */
package app.gallery.view;

import app.diagram.library.LibraryFolder;
import app.diagram.library.ui.DiagramLibraryUiMessages;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * A label provider for the navigation pane.
 */
class NavigationLabelProvider extends LabelProvider {
	final GalleryPane pane;

    NavigationLabelProvider(GalleryPane pane) {
    	this.pane = pane;
	}

    @Override
    public String getText(Object element) {
        return ((LibraryFolder) element).getName() == null ? DiagramLibraryUiMessages.DiagramGalleryPane_navigationBarRootItemName : ((LibraryFolder) element).getName();
    }
}
