package diagram.impl;

/**
 * Listens for changes of library items.
 */
public interface LibraryChangeListener {

    void libraryChanged(ItemChangeNotice notice);
}
