/*
 * Shows one library folder at a time. navigateTo sets currentFolder, then refresh rebuilds the
 * navigation combo's list and schedules a LoadJob. The reloadPending flag makes repeated requests
 * share one pending job. The gallery is virtual, so fillItem fills each group and diagram only
 * when SWT asks for it, reading the folder's children again each time. Gallery selection events
 * are passed on to registered listeners with the items' data as the selection. The package helpers
 * reach the pane's state only through the static accessors.
 */
package app.gallery.view;

import app.diagram.library.LibraryFolder;
import app.diagram.library.LibraryUpdater;
import app.library.DiagramNode;
import app.library.ItemKind;
import app.library.NodeWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IViewPart;

/**
 * The pane of the library view: a navigation bar (the folders from the library
 * root down to the folder on show, and the folders it holds) over a virtual
 * gallery of that folder. The gallery's groups are the folder itself (its
 * diagrams) and each of its sub-folders; their items are the diagrams. Keeps
 * up with library changes and is the view's selection provider.
 */
public class GalleryPane implements ISelectionProvider {

    public static int pendingSelections;

    private final IViewPart view;

    private final Composite composite;

    private final ComboViewer navigation;

    private final Gallery gallery;

    /**
     * Thumbnails by node. Every image is disposed together with the composite.
     */
    private final ImageCache imageCache = new ImageCache();

    /**
     * Set by the refresh call that schedules a LoadJob. Later refresh calls skip scheduling until
     * a helper clears the flag through getReloadPending.
     */
    private final AtomicBoolean reloadPending = new AtomicBoolean();

    private final GradientBackground background;

    private final PaneChangeHandler changeHandler;

    private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<ISelectionChangedListener>();

    /**
     * Set only by navigateTo. refresh and fillItem read it to build the combo list and the gallery
     * groups.
     */
    private LibraryFolder currentFolder;

    public GalleryPane(Composite parent, IViewPart view, LibraryFolder root) {
        this.view = view;
        composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        // Child controls take the composite's background instead of painting their own.
        composite.setBackgroundMode(SWT.INHERIT_FORCE);

        navigation = new ComboViewer(composite, SWT.READ_ONLY);
        navigation.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // The input is the list that refresh builds: ancestors, the folder itself, then its
        // sub-folders.
        navigation.setContentProvider(ArrayContentProvider.getInstance());
        navigation.setLabelProvider(new NavigationLabelProvider(this));
        navigation.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent event) {
                Object folder = ((IStructuredSelection) event.getSelection()).getFirstElement();
                // refresh selects currentFolder in the combo, which fires this listener again. The
                // identity check stops that from calling navigateTo and recursing. The first
                // element is null when nothing is selected.
                if (folder != null && folder != currentFolder) {
                    navigateTo(NodeWrapper.wrap((LibraryFolder) folder));
                }
            }
        });

        // Items are created empty and filled on demand through SetData. MULTI allows several
        // diagrams to be selected at once.
        gallery = new Gallery(composite, SWT.VIRTUAL | SWT.MULTI | SWT.V_SCROLL);
        gallery.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        gallery.addListener(SWT.SetData, event -> fillItem(event));
        // Each gallery selection re-announces the whole selection, built by getSelection.
        gallery.addListener(SWT.Selection, event -> fireSelectionChanged());

        background = new GradientBackground(this);
        composite.addListener(SWT.Resize, background);
        changeHandler = new PaneChangeHandler(this);
        // The listener is removed on dispose, so library changes stop reaching a closed pane.
        // Images are disposed then because they hold system resources.
        LibraryUpdater.addListener(changeHandler);
        composite.addListener(SWT.Dispose, event -> {
            LibraryUpdater.removeListener(changeHandler);
            background.disposeImage();
            imageCache.dispose();
        });
        // Showing the root runs refresh, so the first load is scheduled from the constructor.
        navigateTo(NodeWrapper.wrap(root));
    }

    public Control getControl() {
        return composite;
    }

    /**
     * Shows the folder of the location given.
     */
    public void navigateTo(IStructuredSelection location) {
        // The location's first element must be a LibraryFolder.
        currentFolder = (LibraryFolder) location.getFirstElement();
        // Clears the selection before reloading, so no item of the previous folder stays selected.
        gallery.setSelection(new GalleryItem[0]);
        refresh();
    }

    /**
     * Lists the folders in the navigation bar anew (a folder may have come or
     * gone) and reloads the gallery in a job (once, however often it is asked
     * before the job runs).
     */
    public void refresh() {
        if (composite.isDisposed()) { // a library change told after the view closed (as the program exits)
            return;
        }
        List<Object> folders = new ArrayList<Object>();
        // Example: for folder C under B under root A, inserting each at the front gives [A, B, C].
        // Sub-folders d1 and d2 are then appended, giving [A, B, C, d1, d2].
        for (LibraryFolder folder = currentFolder; folder != null; folder = folder.getParent()) {
            folders.add(0, folder);
        }
        folders.addAll(subFolders(currentFolder));
        navigation.setInput(folders);
        navigation.setSelection(new StructuredSelection(currentFolder));
        // getAndSet returns the old value, so only the call that turns the flag from false to true
        // schedules a job.
        if (!reloadPending.getAndSet(true)) {
            new LoadJob(this, view.getTitle(), view).schedule();
        }
    }

    private static List<LibraryFolder> subFolders(LibraryFolder folder) {
        List<LibraryFolder> folders = new ArrayList<LibraryFolder>();
        // Every child must be a DiagramNode. GROUP children are kept in the order getChildren
        // gives them.
        for (Object child : folder.getChildren()) {
            if (((DiagramNode) child).isKind(ItemKind.GROUP)) {
                folders.add((LibraryFolder) child);
            }
        }
        return folders;
    }

    private static List<DiagramNode> diagrams(LibraryFolder folder) {
        List<DiagramNode> diagrams = new ArrayList<DiagramNode>();
        for (Object child : folder.getChildren()) {
            if (((DiagramNode) child).isKind(ItemKind.DIAGRAM)) {
                diagrams.add((DiagramNode) child);
            }
        }
        return diagrams;
    }

    /** Fills a virtual gallery item: a group (a folder) or a diagram of it. */
    private void fillItem(Event event) {
        GalleryItem item = (GalleryItem) event.item;
        GalleryItem group = item.getParentItem();
        if (group == null) {
            // At the root, the root itself is not a group, so index i maps to sub-folder i.
            // Elsewhere, index 0 is the current folder and index i maps to sub-folder i-1.
            // Example: a non-root folder with sub-folders X and Y gives 0 for the folder, 1 for X
            // and 2 for Y.
            LibraryFolder folder = currentFolder.isRoot() ? subFolders(currentFolder).get(event.index)
                    : event.index == 0 ? currentFolder : subFolders(currentFolder).get(event.index - 1);
            item.setData(folder);
            item.setText(((NavigationLabelProvider) navigation.getLabelProvider()).getText(folder));
            // The child count equals the folder's DIAGRAM children, so SWT then requests exactly
            // that many diagram items through SetData. Expanding the group shows them without a
            // click.
            item.setItemCount(folder.getCount(ItemKind.DIAGRAM));
            item.setExpanded(true);
        } else {
            // The index is the position among the group folder's DIAGRAM children. This matches
            // the count set when the group was filled, as long as the folder has not changed
            // since.
            DiagramNode node = diagrams((LibraryFolder) group.getData()).get(event.index);
            item.setData(node);
            item.setData(PaneChangeHandler.DATA_KEY, node); // where the pane's readers look for the node
            item.setText(node.getName());
            // The image can be null when rendering failed or the node is not a LibraryDiagram.
            item.setImage(imageCache.get(node));
            // Nodes marked as cut get a shaded background.
            if (node.isCut()) {
                item.setBackground(gallery.getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
            }
        }
    }

    // ---- selection provider

    public ISelection getSelection() {
        // Items still unfilled have no data and are skipped. A selected group contributes its
        // folder, and a selected diagram its node.
        List<Object> nodes = new ArrayList<Object>();
        for (GalleryItem item : gallery.getSelection()) {
            if (item.getData() != null) {
                nodes.add(item.getData());
            }
        }
        return new StructuredSelection(nodes);
    }

    public void setSelection(ISelection selection) {
        List<GalleryItem> items = new ArrayList<GalleryItem>();
        // Each element must be a DiagramNode. Nodes with no filled item showing them are dropped,
        // because findItem compares against item data.
        for (Object node : ((IStructuredSelection) selection).toList()) {
            GalleryItem item = findItem(this, (DiagramNode) node, gallery.getItems());
            if (item != null) {
                items.add(item);
            }
        }
        gallery.setSelection(items.toArray(new GalleryItem[items.size()]));
        // Listeners are told here directly, with what the gallery actually selected.
        fireSelectionChanged();
    }

    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        selectionListeners.add(listener);
    }

    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        selectionListeners.remove(listener);
    }

    /**
     * One event carries the current selection and goes to every listener in turn.
     */
    private void fireSelectionChanged() {
        SelectionChangedEvent event = new SelectionChangedEvent(this, getSelection());
        for (ISelectionChangedListener listener : selectionListeners) {
            listener.selectionChanged(event);
        }
    }

    // ---- access for the pane's helpers

    static ImageCache getImageCache(GalleryPane pane) {
        return pane.imageCache;
    }

    static LibraryFolder getCurrentFolder(GalleryPane pane) {
        return pane.currentFolder;
    }

    static Gallery getGallery(GalleryPane pane) {
        return pane.gallery;
    }

    static Composite getComposite(GalleryPane pane) {
        return pane.composite;
    }

    static Color getGradientStartColor(GalleryPane pane) {
        return pane.composite.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND);
    }

    static Color getGradientEndColor(GalleryPane pane) {
        return pane.composite.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
    }

    /**
     * Exposes the flag so that helpers can clear it.
     */
    static AtomicBoolean getReloadPending(GalleryPane pane) {
        return pane.reloadPending;
    }

    /**
     * @return the item (searched in the items and in what they hold) that
     *         shows the node, or <code>null</code>
     */
    static GalleryItem findItem(GalleryPane pane, DiagramNode node, GalleryItem[] items) {
        // Searches depth-first, checking each item before its children, and returns the first item
        // whose data equals the node.
        for (GalleryItem item : items) {
            if (node.equals(item.getData())) {
                return item;
            }
            GalleryItem found = findItem(pane, node, item.getItems());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
