/*
 * Wraps one workspace resource, a file or a folder, as an item of the diagram library; the
 * concrete class supplies the resource through getResource. Copy, move and rename requests get a
 * destination container from a LibraryFolder's resource and build the target path, through
 * resourceName when a new name is given. They then call the resource API directly or run a
 * MoveItemRunnable through the workspace. The wrappers copyItem, moveTo and delete catch
 * CoreException and show it in an error dialog, while copy, move and moveItem pass it on to their
 * caller.
 */
package diagram.impl;

import app.diagram.library.DiagramKind;
import app.diagram.library.DiagramLibraryMessages;
import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryItem;
import app.diagram.library.LibraryManager;
import app.library.DiagramNode;
import app.library.ItemKind;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the library's items: a workspace resource (a diagram file or a
 * folder) seen as a library item. Copies, moves, renames and deletes the
 * resource; the workspace listener tells the library's views about the
 * outcome.
 */
public abstract class AbstractDiagram implements LibraryItem, DiagramResource, DiagramNode {

    /**
     * Maps a parent container back to its library item in getParent.
     */
    private final ItemRegistry registry;

    /**
     * Set through setCut and read back by isCut; no operation in this class looks at it.
     */
    private boolean cut;

    protected AbstractDiagram(ItemRegistry registry) {
        this.registry = registry;
    }

    public ItemRegistry getRegistry() {
        return registry;
    }

    /**
     * @return the kind of library item that the resource is
     */
    public static DiagramKind getKind(IResource resource) {
        if (resource instanceof IFile) {
            return DiagramKind.DIAGRAM;
        }
        return resource instanceof IContainer ? DiagramKind.GROUP : null;
    }

    /**
     * Prepares this item for an operation on its resource: saves the editors
     * that have unsaved changes of it.
     */
    public void execute(IProgressMonitor monitor) {
        // saveDirtyEditors is empty in this class, so here the call does nothing with the monitor.
        saveDirtyEditors(monitor);
    }

    public void saveDirtyEditors(IProgressMonitor monitor) {
    }

    public void unloadModel() {
    }

    /**
     * Closes, without saving, the editors open on the item or on anything it
     * holds.
     */
    public static void closeEditors(AbstractDiagram item) {
        // Without a running workbench there are no editors to close, and PlatformUI.getWorkbench
        // would throw.
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        IPath path = item.getResource().getFullPath();
        for (IWorkbenchWindow window : PlatformUI.getWorkbench().getWorkbenchWindows()) {
            for (IWorkbenchPage page : window.getPages()) {
                for (IEditorReference reference : page.getEditorReferences()) {
                    IResource resource = editedResource(reference);
                    // isPrefixOf is true for the item's own path and for every path below it, so
                    // closing folder /p/a also closes an editor on /p/a/b.dia.
                    if (resource != null && path.isPrefixOf(resource.getFullPath())) {
                        // syncExec runs the close on the display thread and waits for it, so a
                        // caller on another thread returns only after the editor is closed.
                        PlatformUI.getWorkbench().getDisplay().syncExec(new EditorCloser(item, page, reference));
                    }
                }
            }
        }
    }

    /**
     * Gives the input's resource, else its file adapter; an editor whose input cannot be restored
     * counts as having none and is left open.
     */
    private static IResource editedResource(IEditorReference reference) {
        try {
            IEditorInput input = reference.getEditorInput();
            IResource resource = input.getAdapter(IResource.class);
            return resource != null ? resource : input.getAdapter(IFile.class);
        } catch (PartInitException e) {
            return null;
        }
    }

    public void refresh() throws CoreException {
        // DEPTH_INFINITE brings the resource and everything below it in line with the file system.
        getResource().refreshLocal(IResource.DEPTH_INFINITE, null);
    }

    @Deprecated
    public IProject getProject() {
        return getResource().getProject();
    }

    public LibraryFolder getParent() {
        IContainer parent = getResource().getParent();
        if (parent == null) {
            return null;
        }
        // A top-level folder's parent is the workspace root, which the library shows as
        // LibraryManager's default folder; the root itself has no parent and gives null.
        if (parent.getType() == IResource.ROOT) {
            return LibraryManager.getDefault();
        }
        return registry.getContainerItem(parent);
    }

    public LibraryFolder getFolder() {
        // A folder item is its own folder; any other item reports the folder that holds it.
        return this instanceof LibraryFolder ? (LibraryFolder) this : getParent();
    }

    public int getStatus() {
        return 0;
    }

    public int getIndexOf(DiagramKind kind) {
        LibraryFolder parent = getParent();
        // List.indexOf gives -1 when the parent's findAll does not list this item; an item without
        // a parent gives 0.
        return parent == null ? 0 : parent.findAll(kind).indexOf(this);
    }

    public List findAll(DiagramKind kind) {
        List found = new ArrayList();
        for (Object child : getChildren()) {
            // Each child is cast to DiagramResource and kept when the kind of its resource is the
            // one asked for.
            if (getKind(((DiagramResource) child).getResource()) == kind) {
                found.add(child);
            }
        }
        return found;
    }

    public boolean contains(DiagramKind kind) {
        return !findAll(kind).isEmpty();
    }

    public boolean isEmpty() {
        return getChildren().isEmpty();
    }

    public IPath getPath() {
        return getResource().getFullPath();
    }

    public IPath getLocation() {
        return getResource().getLocation();
    }

    public void setReadOnly(boolean newValue) {
        ResourceAttributes attributes = getResource().getResourceAttributes();
        // getResourceAttributes gives null for a resource that does not exist, and then nothing is
        // changed.
        if (attributes != null) {
            attributes.setReadOnly(newValue);
            try {
                getResource().setResourceAttributes(attributes);
            } catch (CoreException ex) {
                // A failed update is only logged; the caller is not told.
                LibraryPlugin.getDefault().getLog().log(ex.getStatus());
            }
        }
    }

    public boolean isOpen() {
        return getResource().isAccessible();
    }

    public void close() {
        closeEditors(this);
    }

    public void run(IWorkspaceRunnable runnable, IProgressMonitor monitor) throws CoreException {
        // Running through the workspace groups the runnable's changes, so listeners hear of them
        // together once it ends.
        getResource().getWorkspace().run(runnable, monitor);
    }

    // ---- copy, move, delete

    public void copyItem(IProgressMonitor monitor, String name, LibraryFolder newParent) {
        try {
            copy(monitor, name, newParent);
        } catch (CoreException ex) {
            // The error is logged and shown to the user instead of being passed on.
            showError(DiagramLibraryMessages.AbstractLibraryItem_dialogCopyErrorTitle,
                    DiagramLibraryMessages.AbstractLibraryItem_dialogCopyErrorMessage, ex);
        }
    }

    /**
     * Copies the resource into the destination. Without a new name the copy
     * keeps the name, or gets a unique copy name where the name is taken (asked again while
     * the name given is taken too and a new one comes).
     */
    public void copy(IProgressMonitor monitor, String newName, LibraryFolder destination) throws CoreException {
        IContainer container = (IContainer) ((DiagramResource) destination).getResource();
        // A new name gets the resource's file extension through resourceName; without one the
        // current name is kept.
        String name = newName == null ? getResource().getName() : resourceName(newName);
        // The loop ends when the name is free or when the provider hands back the name it was just
        // given, so it cannot spin; if getUniqueName returns the same taken name twice, taken
        // equals name and the copy is tried under that name.
        for (String taken = null; newName == null && container.findMember(name) != null && !name.equals(taken);) {
            taken = name;
            // The boolean makes files count as taken names only when the item being copied is a
            // file.
            name = ((UniqueNameProvider) destination).getUniqueName(name, getResource().getType() == IResource.FILE);
        }
        getResource().copy(container.getFullPath().append(name), true, monitor);
    }

    public void moveItem(IProgressMonitor monitor, String targetName, LibraryFolder target) throws CoreException {
        moveItem(monitor, targetName, (LibraryItem) target);
    }

    /**
     * Moves the item into the target under a new name, or (without a name)
     * keeping its name; a <code>null</code> target renames in place.
     */
    public void moveItem(IProgressMonitor monitor, String name, LibraryItem target) throws CoreException {
        if (name == null) {
            move(monitor, (LibraryFolder) target);
            return;
        }
        // A null target keeps the item in its present parent, so only the name changes.
        IContainer container = target == null ? getResource().getParent()
                : (IContainer) ((DiagramResource) target).getResource();
        // The name given gets the extension added, so "b" for a file a.dia becomes the path of
        // b.dia in the container.
        run(new MoveItemRunnable(this, name, container.getFullPath().append(resourceName(name))), monitor);
    }

    /**
     * Moves the item, keeping its name, into the destination. A folder is not
     * moved into itself or into a folder it holds.
     */
    public void move(IProgressMonitor monitor, LibraryFolder destination) throws CoreException {
        IResource container = ((DiagramResource) destination).getResource();
        // Moving into the folder that already holds the item does nothing.
        if (container.equals(getResource().getParent())) {
            return;
        }
        // True when the destination is the item itself or lies below it, as for folder /p/a into
        // /p/a/b; the user is told and nothing moves.
        if (getResource().getFullPath().isPrefixOf(container.getFullPath())) {
            MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                    DiagramLibraryMessages.AbstractLibraryItem_dialogMoveInfoTitle,
                    MessageFormat.format(DiagramLibraryMessages.AbstractLibraryItem_dialogMoveInfoMessage, getName(),
                            destination.getName()));
            return;
        }
        // The target path keeps the resource's own name.
        run(new MoveItemRunnable(this, null, container.getFullPath().append(getResource().getName())), monitor);
    }

    /**
     * Moves the item into the folder (the item leaves its present folder).
     */
    public void delete(IProgressMonitor monitor, LibraryFolder removeFrom) {
        try {
            // A null name takes the path through move, so the item keeps its name.
            moveItem(monitor, null, removeFrom);
        } catch (CoreException ex) {
            showError(DiagramLibraryMessages.AbstractLibraryItem_dialogMoveErrorTitle,
                    DiagramLibraryMessages.AbstractLibraryItem_dialogMoveErrorMessage, ex);
        }
    }

    public void deleteTree(IProgressMonitor monitor, LibraryFolder removeFrom) throws CoreException {
        deleteTree(monitor, (LibraryItem) removeFrom);
    }

    /**
     * Copies the item with all it holds into the target.
     */
    public void deleteTree(IProgressMonitor monitor, LibraryItem target) throws CoreException {
        copy(monitor, null, (LibraryFolder) target);
    }

    /**
     * Closes the editors on the item and deletes its resource.
     */
    public void deleteResource() throws CoreException {
        // Editors close first, so none stays open on a resource that is gone.
        closeEditors(this);
        // force true deletes even when the resource is out of sync with the file system.
        getResource().delete(true, null);
    }

    private String resourceName(String name) {
        String extension = getResource().getFileExtension();
        // Only a file with an extension gets it appended: "b" becomes "b.dia" for a.dia, while a
        // folder or a file without an extension keeps "b".
        return getResource().getType() != IResource.FILE || extension == null ? name
                : new StringBuilder(name).append('.').append(extension).toString();
    }

    private void showError(String title, String message, CoreException ex) {
        LibraryPlugin.getDefault().getLog().log(ex.getStatus());
        // The item's name fills the first placeholder of the message.
        ErrorDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title,
                MessageFormat.format(message, getName()), ex.getStatus());
    }

    // ---- folder members, for the folders of the library

    /** Whether the folder is still there to be shown; the gallery goes up to the nearest one that is. */
    public boolean hasContent() {
        return getResource().isAccessible();
    }

    public int getCount(ItemKind kind) {
        int count = 0;
        for (Object child : getChildren()) {
            if (((DiagramNode) child).isKind(kind)) {
                count++;
            }
        }
        return count;
    }

    public boolean isRoot() {
        return false;
    }

    /**
     * Copies a file from outside the workspace into this folder.
     */
    public boolean addFile(File file) {
        // The new file takes the outside file's name inside this item's container, so the cast
        // needs this item to be a folder.
        IFile target = ((IContainer) getResource()).getFile(new Path(file.getName()));
        try {
            InputStream contents = new FileInputStream(file);
            try {
                target.create(contents, true, null);
            } finally {
                // The stream is closed whether create succeeds or fails.
                contents.close();
            }
            return true;
        } catch (CoreException ex) {
            // A workspace failure is logged and falls through to return false; a read failure
            // returns false without a log entry.
            LibraryPlugin.getDefault().getLog().log(ex.getStatus());
        } catch (IOException ex) {
            return false;
        }
        return false;
    }

    public boolean addFiles(File[] files) {
        boolean added = true;
        for (File file : files) {
            // &= does not short-circuit, so every file is still tried after a failure; the result
            // is true only if all were added, and true for an empty array.
            added &= addFile(file);
        }
        return added;
    }

    // ---- library node

    public int getChildCount() {
        return getChildren().size();
    }

    public boolean isKind(ItemKind kind) {
        // ItemKind and DiagramKind are matched by constant name, so a file's DIAGRAM matches an
        // ItemKind only if that constant is also named DIAGRAM.
        return kind.name().equals(getKind(getResource()).name());
    }

    public boolean isOfKind(ItemKind kind) {
        return isKind(kind);
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isCut() {
        return cut;
    }

    public void copyTo(IProgressMonitor monitor, LibraryFolder target) {
        // With no name, the copy keeps its name, or takes a free one where the name is taken;
        // errors are shown, not thrown.
        copyItem(monitor, null, target);
    }

    public void moveTo(IProgressMonitor monitor, String name, LibraryFolder target) {
        try {
            // Errors end in a dialog instead of reaching the caller.
            moveItem(monitor, name, target);
        } catch (CoreException ex) {
            showError(DiagramLibraryMessages.AbstractLibraryItem_dialogMoveErrorTitle,
                    DiagramLibraryMessages.AbstractLibraryItem_dialogMoveErrorMessage, ex);
        }
    }

    public void delete() throws CoreException {
        deleteResource();
    }
}
