/*
 * Supplies a JFace tree viewer with diagram nodes. Every element, including the input passed to
 * getElements, is cast to DiagramNode, and the input's children form the top level.
 */
package app.gallery.view;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import app.library.DiagramNode;

/**
 * Tree content provider for the diagram nodes.
 */
public class ItemTreeContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getChildren(Object element) {
        return ((DiagramNode) element).getChildren().toArray();
    }

    @Override
    public Object getParent(Object element) {
        return ((DiagramNode) element).getParent();
    }

    @Override
    public boolean hasChildren(Object element) {
        // Uses the child count, so the expand state is decided without building the child array.
        return ((DiagramNode) element).getChildCount() > 0;
    }

    @Override
    public Object[] getElements(Object element) {
        return ((DiagramNode) element).getChildren().toArray();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
}
