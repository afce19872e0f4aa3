/*
 * Stand-in for the outside library Nebula Gallery viewer (org.eclipse.nebula.jface.galleryviewer.GalleryTreeViewer),
 * which no registry serves. Written for this project with plain SWT/JFace, with only the members the project calls.
 */
package org.eclipse.nebula.jface.galleryviewer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

/**
 * A structured viewer over a {@link Gallery}: the input's elements (ITreeContentProvider) become the groups and
 * their children the items, labelled by an ILabelProvider. Refresh rebuilds the items and keeps the selection.
 */
public class GalleryTreeViewer extends StructuredViewer {
	private final Gallery gallery;

	public GalleryTreeViewer(Composite parent, int style) {
		gallery = new Gallery(parent, style);
		hookControl(gallery);
	}

	public Gallery getGallery() {
		return gallery;
	}

	@Override
	public Control getControl() {
		return gallery;
	}

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		refresh();
	}

	@Override
	protected Object[] getRawChildren(Object parent) {
		if (parent == getInput())
			return super.getRawChildren(parent);
		Object[] children = getContentProvider() instanceof ITreeContentProvider
				? ((ITreeContentProvider) getContentProvider()).getChildren(parent) : null;
		return children == null ? new Object[0] : children;
	}

	/**
	 * This stub ignores the element argument and rebuilds every group and item from the input on
	 * each refresh, unlike JFace's AbstractTreeViewer, which the library viewer extends and which
	 * refreshes only the given element's subtree.
	 */
	@Override
	protected void internalRefresh(Object element) {
		Object[] groups = getSortedChildren(getInput());
		gallery.setItemCount(groups.length);
		for (int i = 0; i < groups.length; i++) {
			GalleryItem group = gallery.getItem(i);
			doUpdateItem(group, groups[i], true);
			group.setExpanded(true);
			Object[] children = getSortedChildren(groups[i]);
			group.setItemCount(children.length);
			for (int j = 0; j < children.length; j++)
				doUpdateItem(group.getItem(j), children[j], true);
		}
	}

	@Override
	protected void doUpdateItem(Widget widget, Object element, boolean fullMap) {
		GalleryItem item = (GalleryItem) widget;
		associate(element, item);
		IBaseLabelProvider provider = getLabelProvider();
		if (provider instanceof ILabelProvider) {
			String text = ((ILabelProvider) provider).getText(element);
			item.setText(text == null ? "" : text);
			item.setImage(((ILabelProvider) provider).getImage(element));
		}
	}

	@Override
	protected Widget doFindInputItem(Object element) {
		return equals(element, getRoot()) ? gallery : null;
	}

	@Override
	protected Widget doFindItem(Object element) {
		for (GalleryItem group : gallery.getItems()) {
			if (equals(element, group.getData()))
				return group;
			for (GalleryItem item : group.getItems())
				if (equals(element, item.getData()))
					return item;
		}
		return null;
	}

	@Override
	protected List getSelectionFromWidget() {
		List<Object> elements = new ArrayList<>();
		for (GalleryItem item : gallery.getSelection())
			if (item.getData() != null)
				elements.add(item.getData());
		return elements;
	}

	@Override
	protected void setSelectionToWidget(List elements, boolean reveal) {
		List<GalleryItem> items = new ArrayList<>();
		if (elements != null)
			for (Object element : elements) {
				Widget item = findItem(element);
				if (item instanceof GalleryItem)
					items.add((GalleryItem) item);
			}
		gallery.setSelection(items.toArray(new GalleryItem[items.size()]));
		if (reveal && !items.isEmpty())
			gallery.showItem(items.get(0));
	}

	@Override
	public void reveal(Object element) {
		Widget item = findItem(element);
		if (item instanceof GalleryItem)
			gallery.showItem((GalleryItem) item);
	}
}
