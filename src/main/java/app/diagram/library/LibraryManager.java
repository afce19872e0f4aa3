package app.diagram.library;

import app.diagram.library.impl.DiagramLibraryImpl;
import diagram.impl.ItemRegistry;

public class LibraryManager {

    private static DiagramLibraryImpl instance;

    public static int suspendDepth;

    /**
     * Provides access to the diagram library (a singleton instance). The
     * singleton instance of the library is created as necessary.
     * 
     * @return the diagram library instance (never <code>null</code>)
     */
    public static DiagramLibrary getDefault() {
        if (instance == null) {
            instance = new DiagramLibraryImpl();
        }
        return instance;
    }

    /**
     * Creates a diagram library in the folder specified.
     * 
     * @param folder
     *            a library folder
     * @return a new diagram library instance in {@code folder}
     */
    public static DiagramLibrary create(LibraryFolder folder) {
        ItemRegistry.clearCache();
        return new DiagramLibraryImpl(folder);
    }

    /**
     * Releases (disposes) resources of the library passed. If this library is a
     * singleton instance, the request is ignored and the library returned by
     * <code>getDefault()</code> method is not disposed and remains alive.
     * 
     * @param library
     *            a diagram library
     */
    public static void release(DiagramLibrary library) {
        if (library != instance) {
            library.dispose();
        }
    }
}
