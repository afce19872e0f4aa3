/*
 * Stand-in for the outside library Nebula Gallery (org.eclipse.nebula.widgets.gallery.GalleryItem), which no
 * registry serves. Written for this project with plain SWT, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.gallery;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

/**
 * An item of a {@link Gallery}: a group when it has no parent item, else a thumbnail inside its group. Text 0 is
 * the label, text 1 a second (description) line.
 */
public class GalleryItem extends Item {
	final Gallery gallery;
	private final GalleryItem parentItem;
	GalleryItem[] items = new GalleryItem[0];
	String description;
	Color background;
	boolean expanded;
	boolean cached;

	GalleryItem(Gallery gallery, GalleryItem parentItem) {
		super(parentItem != null ? parentItem : gallery, SWT.NONE);
		this.gallery = gallery;
		this.parentItem = parentItem;
		cached = !gallery.virtual;
	}

	@Override
	protected void checkSubclass() {
		// subclassing Item is allowed for this widget
	}

	/** The group holding this item, or null for a group. */
	public GalleryItem getParentItem() {
		checkWidget();
		return parentItem;
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		gallery.changed();
	}

	/** Index 0 sets the label, any other index the description line. */
	public void setText(int index, String text) {
		if (index == 0) {
			setText(text);
			return;
		}
		checkWidget();
		description = text;
		gallery.changed();
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		gallery.changed();
	}

	public void setBackground(Color color) {
		checkWidget();
		background = color;
		gallery.changed();
	}

	/** An expanded group shows its items below its title. */
	public void setExpanded(boolean expanded) {
		checkWidget();
		this.expanded = expanded;
		gallery.changed();
	}

	public void setItemCount(int count) {
		checkWidget();
		gallery.setCount(this, count);
	}

	public int getItemCount() {
		checkWidget();
		return items.length;
	}

	public GalleryItem getItem(int index) {
		checkWidget();
		return gallery.item(this, index);
	}

	public GalleryItem[] getItems() {
		checkWidget();
		return gallery.items(this);
	}

	public int indexOf(GalleryItem item) {
		checkWidget();
		return gallery.indexIn(this, item);
	}

	@Override
	public void dispose() {
		if (!isDisposed()) {
			for (GalleryItem item : items)
				if (item != null)
					item.dispose();
			gallery.remove(this);
		}
		super.dispose();
	}

	void clear() {
		super.setText("");
		super.setImage(null);
		description = null;
		background = null;
		cached = false;
	}
}
