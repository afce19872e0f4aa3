package app.common.tree;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * A content provider over fixed roots whose elements know their parent: a
 * subclass maps an element to its parent, while it is active.
 */
public abstract class TreeAdapter implements ITreeContentProvider {

	private final Object[] roots;

	protected TreeAdapter(Object[] roots) {
		this.roots = roots;
	}

	/** Whether elements are mapped to their parents at all. */
	protected abstract boolean isActive();

	/** The parent of the element. */
	protected abstract Object mapElement(Object element);

	public Object[] getElements(Object input) {
		return roots;
	}

	public Object getParent(Object element) {
		return isActive() && element != null ? mapElement(element) : null;
	}

	public Object[] getChildren(Object parent) {
		return new Object[0];
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}
