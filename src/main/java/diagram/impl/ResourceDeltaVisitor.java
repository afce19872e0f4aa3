/*
 * Each call handles one node of a workspace change tree, after the item for its resource, if any,
 * has been looked up in ItemRegistry's cache. Every notice goes out twice with the
 * WorkspaceChangeListener as its source: to ChangeNotifier as a one-item set, and to
 * LibraryUpdater as a node list. Moves, markers and other flag-only changes cause no notice.
 */
package diagram.impl;

import app.diagram.library.ChangeNotifier;
import app.diagram.library.LibraryUpdater;
import app.library.DiagramNode;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;

/**
 * Turns workspace changes into updates of the item cache and notifications of
 * the library's listeners: removed resources leave the cache, changed diagrams
 * drop their loaded model, and added resources mark their folder as changed.
 */
class ResourceDeltaVisitor implements IResourceDeltaVisitor {

    private final WorkspaceChangeListener source;

    ResourceDeltaVisitor(WorkspaceChangeListener source) {
        this.source = source;
    }

    public boolean visit(IResourceDelta delta) {
        IResource resource = delta.getResource();
        // Looked up before the switch, so a removed resource's item is still known after it leaves
        // the cache.
        Object item = ItemRegistry.getCache().get(resource);
        switch (delta.getKind()) {
        case IResourceDelta.REMOVED:
            ItemRegistry.getCache().remove(resource);
            if (item != null) {
                ChangeNotifier.fire(source, Collections.singleton(item));
                LibraryUpdater.notifyRemoved(source, nodes(item));
            }
            break;
        case IResourceDelta.ADDED:
            // A new resource has no item yet, so its cached parent is reported instead; when the
            // parent is not cached, nothing is sent.
            Object parent = ItemRegistry.getCache().get(resource.getParent());
            if (parent != null) {
                ChangeNotifier.fire(source, Collections.singleton(parent));
                LibraryUpdater.notifyChanged(source, nodes(parent));
            }
            break;
        case IResourceDelta.CHANGED:
            // Only content changes count; changes that leave the contents alone are ignored.
            if ((delta.getFlags() & IResourceDelta.CONTENT) != 0 && item != null) {
                ((DiagramResource) item).unloadModel();
                ChangeNotifier.fire(source, Collections.singleton(item));
                LibraryUpdater.notifyChanged(source, nodes(item));
            }
            break;
        default:
            break;
        }
        // True keeps the walk going into the children of this resource.
        return true;
    }

    /**
     * Items that are not DiagramNode still reach ChangeNotifier, but LibraryUpdater gets an empty
     * list for them.
     */
    private static List<DiagramNode> nodes(Object item) {
        return item instanceof DiagramNode ? Collections.singletonList((DiagramNode) item)
                : Collections.<DiagramNode>emptyList();
    }
}
