/*
 * Supplies a tree viewer with the accessible containers, meaning projects and folders, found
 * directly under a workspace container, and leaves out files and inaccessible resources. Top-level
 * elements and children are computed the same way, so the viewer's input acts as a root whose
 * members are shown.
 */
package app.editor.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The open projects and folders of the workspace, for the Save As dialog.
 */
class TreeContentProvider implements ITreeContentProvider {

	final NdeSaveAsDialog owner;

	TreeContentProvider(NdeSaveAsDialog owner) {
		this.owner = owner;
	}

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		List<IContainer> containers = new ArrayList<IContainer>();
		// A closed project or a non-container element gives an empty array rather than an error.
		if (parent instanceof IContainer && ((IContainer) parent).isAccessible()) {
			try {
				for (IResource member : ((IContainer) parent).members()) {
					if (member instanceof IContainer && member.isAccessible()) {
						containers.add((IContainer) member);
					}
				}
			} catch (CoreException e) {
				// an unreadable container shows no children
			}
		}
		return containers.toArray();
	}

	public Object getParent(Object element) {
		return element instanceof IResource ? ((IResource) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		// Answers by listing the children, so each check reads the container's members again.
		return getChildren(element).length > 0;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}
}
