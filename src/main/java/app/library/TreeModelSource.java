package app.library;

/**
 * A view of the library tree that follows its changes.
 */
public interface TreeModelSource {

    /**
     * Informs this view that nodes of the library changed.
     */
    void handleChange(ChangeEvent change);
}
