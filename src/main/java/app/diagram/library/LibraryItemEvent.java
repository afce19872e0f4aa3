package app.diagram.library;

import java.util.EventObject;

/**
 * Tells that the selection of library items changed.
 */
public class LibraryItemEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public LibraryItemEvent(Object source) {
        super(source);
    }
}
