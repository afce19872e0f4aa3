package app.diagram.library;

import java.io.File;

import org.eclipse.core.resources.IContainer;

public interface LibraryFolder extends LibraryItem {
    
    IContainer getChildFolder(String string);

    boolean addFile(File f);

    boolean addFiles(File[] f);
}
