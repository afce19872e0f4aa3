/*
 * Presents a workspace container as a library group: the workspace root by default, or the
 * container of a given library folder. Children and unique names are delegated to the LibraryGroup
 * that the item registry keeps for that container. Registry notices reach the library through a
 * Forwarder and are rebuilt as LibraryChangeEvents for its own listeners. Imports add external
 * files to a target folder one by one, with a busy flag raised meanwhile, and moves then delete
 * the sources that were added. dispose unregisters the Forwarder from the static registry.
 */
package app.diagram.library.impl;

import app.diagram.library.DiagramKind;
import app.diagram.library.DiagramLibrary;
import app.diagram.library.DiagramLibraryMessages;
import app.diagram.library.LibraryChangeEvent;
import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryItem;
import app.diagram.library.LibraryListener;
import diagram.impl.AbstractDiagram;
import diagram.impl.DiagramResource;
import diagram.impl.ItemChangeNotice;
import diagram.impl.ItemRegistry;
import diagram.impl.LibraryChangeListener;
import diagram.impl.LibraryGroup;
import diagram.impl.UniqueNameProvider;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * The diagram library: by default the workspace, whose projects are the
 * top-level groups; or a folder given at creation. Forwards the item changes
 * of the registry to its library listeners.
 */
public class DiagramLibraryImpl extends AbstractDiagram implements DiagramLibrary, UniqueNameProvider {

    /** Registered with the item registry; hands its notices to the library. */
    private static final class Forwarder implements LibraryChangeListener {
        /**
         * Set by the constructor only after the superclass constructor has run, because the
         * forwarder has to exist before this library does.
         */
        DiagramLibraryImpl library;

        public void libraryChanged(ItemChangeNotice notice) {
            library.libraryChanged(notice);
        }
    }

    private final Forwarder forwarder;

    private final IContainer container;

    private final List<LibraryListener> listeners = new CopyOnWriteArrayList<LibraryListener>();

    /**
     * True only while importEach is running; read through isBusy.
     */
    private boolean busy;

    public DiagramLibraryImpl() {
        this(ResourcesPlugin.getWorkspace().getRoot(), new Forwarder());
    }

    public DiagramLibraryImpl(LibraryFolder folder) {
        this((IContainer) ((DiagramResource) folder).getResource(), new Forwarder());
    }

    private DiagramLibraryImpl(IContainer container, Forwarder forwarder) {
        // The forwarder is registered before the super call returns, because the registry that
        // addListener returns is what the superclass is built on. This is why the public
        // constructors create the forwarder and pass it in.
        super(ItemRegistry.addListener(forwarder));
        this.container = container;
        this.forwarder = forwarder;
        forwarder.library = this;
    }

    private LibraryGroup group() {
        return (LibraryGroup) getRegistry().getContainerItem(container);
    }

    public IResource getResource() {
        return container;
    }

    /**
     * @return <code>null</code>: the library root has no name of its own
     */
    public String getName() {
        return isRoot() ? null : container.getName();
    }

    public boolean isRoot() {
        return container instanceof IWorkspaceRoot;
    }

    public LibraryFolder getParent() {
        return isRoot() ? null : super.getParent();
    }

    public List getChildren() {
        return group().getChildren();
    }

    public List getChildrenOfType(DiagramKind kind) {
        return group().getChildrenOfType(kind);
    }

    /**
     * @return the project (the top-level group) or folder of this name
     */
    public IContainer getChildFolder(String name) {
        // At the workspace root a name means a project; elsewhere it is taken as a path relative
        // to this folder.
        return isRoot() ? ((IWorkspaceRoot) container).getProject(name) : container.getFolder(new Path(name));
    }

    public String getUniqueName(String baseName, boolean includeFiles) {
        return group().getUniqueName(baseName, includeFiles);
    }

    public void addListener(LibraryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LibraryListener listener) {
        listeners.remove(listener);
    }

    void libraryChanged(ItemChangeNotice notice) {
        Collection items = notice.getItems();
        // A notice's only item becomes the event's detail, and only if it is an AbstractDiagram.
        // For example, a notice of two items gives a null detail but still passes both items.
        Object detail = items.size() == 1 ? items.iterator().next() : null;
        LibraryChangeEvent event = new LibraryChangeEvent(this,
                detail instanceof AbstractDiagram ? (AbstractDiagram) detail : null, items);
        for (LibraryListener listener : listeners) {
            listener.handleChange(event);
        }
    }

    public boolean importFiles(File[] foreignFiles, LibraryFolder store) {
        // Returns true only if every file was added, so an empty array gives true.
        boolean[] added = importEach(null, foreignFiles, store);
        for (boolean ok : added) {
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public void importFileList(IProgressMonitor monitor, File[] files, LibraryFolder target) {
        importEach(monitor, files, target);
    }

    private boolean[] importEach(IProgressMonitor monitor, File[] files, LibraryFolder target) {
        // busy is reset in the finally block, so a failing addFile does not leave the library
        // marked busy, and the monitor is still closed.
        busy = true;
        try {
            if (monitor != null) {
                // The task has one unit per file, matched by one worked(1) after each addFile.
                monitor.beginTask(DiagramLibraryMessages.DiagramLibraryImpl_taskNameImportingFiles, files.length);
            }
            boolean[] added = new boolean[files.length];
            for (int i = 0; i < files.length; i++) {
                added[i] = target.addFile(files[i]);
                if (monitor != null) {
                    monitor.worked(1);
                }
            }
            return added;
        } finally {
            busy = false;
            if (monitor != null) {
                monitor.done();
            }
        }
    }

    public void moveFiles(IProgressMonitor monitor, File[] files, LibraryFolder t) {
        boolean[] added = importEach(monitor, files, t);
        for (int i = 0; i < files.length; i++) {
            // Only sources that were added are deleted, so a file that failed to import stays
            // where it was.
            if (added[i]) {
                files[i].delete();
            }
        }
    }

    /**
     * @return the files of the items, as {@link #toFiles(Object)} reads them
     */
    public Object copyItems(LibraryItem[] sel) {
        File[] files = new File[sel.length];
        for (int i = 0; i < sel.length; i++) {
            // The array built here is what toFiles accepts back, as when items are copied and
            // later pasted.
            files[i] = sel[i].getLocation().toFile();
        }
        return files;
    }

    public File[] toFiles(Object anObj) {
        // Anything other than a File array, null included, gives an empty array rather than an
        // error.
        return anObj instanceof File[] ? (File[]) anObj : new File[0];
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean canContain(LibraryFolder t) {
        // True when the target lies under this library's container by full workspace path; a null
        // target gives false.
        return t != null && container.getFullPath().isPrefixOf(t.getPath());
    }

    public boolean addFile(File f) {
        // At the workspace root this returns false without calling the superclass.
        return !isRoot() && super.addFile(f);
    }

    public void dispose() {
        // Once removed from the static registry, the forwarder no longer passes notices to this
        // disposed library.
        ItemRegistry.removeListener(forwarder);
        listeners.clear();
    }
}
