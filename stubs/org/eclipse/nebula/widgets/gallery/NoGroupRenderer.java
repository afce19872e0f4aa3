/*
 * Stand-in for the outside library Nebula Gallery (org.eclipse.nebula.widgets.gallery.NoGroupRenderer), which no
 * registry serves. Written for this project with plain SWT, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.gallery;

/** Set on a {@link Gallery}: groups get no title bar, their items flow as one list in cells of the given size. */
public class NoGroupRenderer {
	int itemWidth = Gallery.ITEM_SIZE;
	int itemHeight = Gallery.ITEM_SIZE;

	public void setItemSize(int width, int height) {
		itemWidth = Math.max(1, width);
		itemHeight = Math.max(1, height);
	}
}
