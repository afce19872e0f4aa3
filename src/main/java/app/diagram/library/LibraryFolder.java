/*
 * Extends LibraryItem with folder operations: looking up child containers, adding external files,
 * and counting or checking its contents.
 */
package app.diagram.library;

import app.library.ItemKind;

import java.io.File;

import org.eclipse.core.resources.IContainer;

public interface LibraryFolder extends LibraryItem {
    
    IContainer getChildFolder(String string);

    boolean addFile(File f);

    boolean addFiles(File[] f);

    boolean hasContent();

    int getCount(ItemKind kind);

    boolean isRoot();
}
