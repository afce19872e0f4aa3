package app.diagram.library;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The diagram library's storage.
 */

public interface DiagramLibrary extends LibraryFolder {

    /**
     * Adds a listener for library changes.
     * 
     * @param listener
     */
    void addListener(LibraryListener listener);

    /**
     * Removes previously added listener.
     * 
     * @param listener
     */
    void removeListener(LibraryListener listener);

    /**
     * Imports a number of files to the library. The target location of the
     * imported files is defined by the <b>store</b> parameter.
     * 
     * @param foreignFiles
     *            an array of files to import
     * @param store
     *            is a final location of imported files
     */
    boolean importFiles(File[] foreignFiles, LibraryFolder store);

    void copyItem(IProgressMonitor monitor, String targetName,
            LibraryFolder target);

    void importFileList(IProgressMonitor monitor, File[] files,
            LibraryFolder target);

    void moveFiles(IProgressMonitor monitor, File[] files, LibraryFolder t);

    Object copyItems(LibraryItem[] sel);

    File[] toFiles(Object anObj);

    boolean isBusy();

    boolean canContain(LibraryFolder t);

    List getChildrenOfType(DiagramKind kind);

    void dispose();
}
