package app.diagram.library;

public interface LibraryListener {

    /**
     * Informs this listener that the diagram library changed.
     * 
     * @param evt
     *            a library change event
     */
    void handleChange(LibraryChangeEvent evt);
}
