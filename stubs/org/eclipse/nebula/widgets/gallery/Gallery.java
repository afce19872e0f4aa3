/*
 * Stand-in for the outside library Nebula Gallery (org.eclipse.nebula.widgets.gallery.Gallery), which no registry
 * serves. Written for this project with plain SWT, with only the members the project calls.
 */
package org.eclipse.nebula.widgets.gallery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A scrollable canvas that shows its top-level items as groups and their child items as thumbnails (image and
 * labels) in rows. With SWT.VIRTUAL, items are made on first use and filled by the SWT.SetData listeners. A click
 * selects an item (Ctrl toggles with SWT.MULTI) and fires SWT.Selection; a double click fires SWT.DefaultSelection.
 */
public class Gallery extends Canvas {
	/** One cell of the layout: the title bar of a group (index -1) or its child at index; true stops the walk. */
	interface Cell {
		boolean at(GalleryItem group, int index, int x, int y);
	}

	static final int ITEM_SIZE = 80;
	final boolean virtual;
	private final boolean multi;
	private GalleryItem[] items = new GalleryItem[0];
	private final List<GalleryItem> selection = new ArrayList<>();
	private DefaultGalleryItemRenderer itemRenderer = new DefaultGalleryItemRenderer();
	private NoGroupRenderer groupRenderer;
	private boolean lowQualityOnUserAction;
	private boolean userAction;
	private int titleHeight = -1;
	private int contentHeight = -1;

	public Gallery(Composite parent, int style) {
		super(parent, style & ~(SWT.VIRTUAL | SWT.MULTI | SWT.SINGLE) | SWT.DOUBLE_BUFFERED);
		virtual = (style & SWT.VIRTUAL) != 0;
		multi = (style & SWT.MULTI) != 0;
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.Resize, e -> updateScroll(layout((g, i, x, y) -> false)));
		addListener(SWT.MouseDown, this::mouseDown);
		addListener(SWT.MouseDoubleClick, e -> {
			GalleryItem item = itemAt(e.x, e.y);
			if (item != null)
				fire(SWT.DefaultSelection, item);
		});
		addListener(SWT.Dispose, e -> {
			for (GalleryItem item : items)
				if (item != null)
					item.dispose();
		});
		ScrollBar bar = getVerticalBar();
		if (bar != null)
			bar.addListener(SWT.Selection, e -> {
				userAction = e.detail == SWT.DRAG;
				redraw();
			});
	}

	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null)
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		Listener typed = e -> {
			SelectionEvent event = new SelectionEvent(e);
			if (e.type == SWT.Selection)
				listener.widgetSelected(event);
			else
				listener.widgetDefaultSelected(event);
		};
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	public void setLowQualityOnUserAction(boolean lowQuality) {
		lowQualityOnUserAction = lowQuality;
	}

	public void setItemRenderer(DefaultGalleryItemRenderer renderer) {
		itemRenderer = renderer;
		changed();
	}

	public void setGroupRenderer(NoGroupRenderer renderer) {
		groupRenderer = renderer;
		changed();
	}

	public void setItemCount(int count) {
		checkWidget();
		setCount(null, count);
	}

	public int getItemCount() {
		checkWidget();
		return items.length;
	}

	public GalleryItem getItem(int index) {
		checkWidget();
		return item(null, index);
	}

	public GalleryItem[] getItems() {
		checkWidget();
		return items(null);
	}

	public int indexOf(GalleryItem item) {
		checkWidget();
		return indexIn(null, item);
	}

	/** Clears the text, images and colours of every item; virtual items are filled again on their next use. */
	public void clearAll() {
		checkWidget();
		clear(items);
		changed();
	}

	public GalleryItem[] getSelection() {
		checkWidget();
		return selection.toArray(new GalleryItem[selection.size()]);
	}

	/** Selects the given items (null and disposed entries are skipped), without firing an event. */
	public void setSelection(GalleryItem[] newSelection) {
		checkWidget();
		selection.clear();
		for (GalleryItem item : newSelection) {
			if (item != null && !item.isDisposed() && !selection.contains(item))
				selection.add(item);
			if (!multi && !selection.isEmpty())
				break;
		}
		redraw();
	}

	/** Scrolls so that the given item is in view. */
	public void showItem(GalleryItem item) {
		checkWidget();
		GalleryItem group = item.getParentItem() == null ? item : item.getParentItem();
		int index = group == item ? -1 : indexIn(group, item);
		int[] top = { -1 };
		updateScroll(layout((g, i, x, y) -> {
			if (g == group && i == index)
				top[0] = y;
			return false;
		}));
		ScrollBar bar = getVerticalBar();
		if (top[0] < 0 || bar == null)
			return;
		int height = getClientArea().height, bottom = top[0] + (index < 0 ? titleHeight() : itemHeight());
		if (top[0] < bar.getSelection())
			bar.setSelection(top[0]);
		else if (bottom > bar.getSelection() + height)
			bar.setSelection(bottom - height);
		redraw();
	}

	// ---- item storage shared by the gallery (parent null) and its group items

	GalleryItem[] itemsOf(GalleryItem parent) {
		return parent == null ? items : parent.items;
	}

	private void setItemsOf(GalleryItem parent, GalleryItem[] array) {
		if (parent == null)
			items = array;
		else
			parent.items = array;
	}

	void setCount(GalleryItem parent, int count) {
		GalleryItem[] old = itemsOf(parent);
		GalleryItem[] now = Arrays.copyOf(old, Math.max(0, count));
		setItemsOf(parent, now);
		for (int i = now.length; i < old.length; i++)
			if (old[i] != null)
				old[i].dispose();
		for (int i = old.length; i < now.length && !virtual; i++)
			now[i] = new GalleryItem(this, parent);
		changed();
	}

	/** Returns the item at index, making it and asking the SWT.SetData listeners to fill it when virtual. */
	GalleryItem item(GalleryItem parent, int index) {
		GalleryItem[] array = itemsOf(parent);
		if (index < 0 || index >= array.length)
			SWT.error(SWT.ERROR_INVALID_RANGE);
		GalleryItem item = array[index];
		if (item == null)
			array[index] = item = new GalleryItem(this, parent);
		if (!item.cached) {
			item.cached = true;
			Event event = new Event();
			event.item = item;
			event.index = index;
			notifyListeners(SWT.SetData, event);
		}
		return item;
	}

	GalleryItem[] items(GalleryItem parent) {
		GalleryItem[] result = new GalleryItem[itemsOf(parent).length];
		for (int i = 0; i < result.length; i++)
			result[i] = item(parent, i);
		return result;
	}

	int indexIn(GalleryItem parent, GalleryItem item) {
		GalleryItem[] array = itemsOf(parent);
		for (int i = 0; i < array.length; i++)
			if (array[i] == item)
				return i;
		return -1;
	}

	/** Called when an item is disposed: drops it from its parent and from the selection. */
	void remove(GalleryItem item) {
		selection.remove(item);
		int index = indexIn(item.getParentItem(), item);
		if (index >= 0) {
			List<GalleryItem> rest = new ArrayList<>(Arrays.asList(itemsOf(item.getParentItem())));
			rest.remove(index);
			setItemsOf(item.getParentItem(), rest.toArray(new GalleryItem[rest.size()]));
		}
		changed();
	}

	private void clear(GalleryItem[] array) {
		for (GalleryItem item : array)
			if (item != null) {
				item.clear();
				clear(item.items);
			}
	}

	void changed() {
		if (!isDisposed())
			redraw();
	}

	// ---- layout, painting and mouse

	private int itemWidth() {
		return groupRenderer == null ? ITEM_SIZE : groupRenderer.itemWidth;
	}

	private int itemHeight() {
		return groupRenderer == null ? ITEM_SIZE : groupRenderer.itemHeight;
	}

	private int titleHeight() {
		if (groupRenderer != null)
			return 0;
		if (titleHeight < 0) {
			GC gc = new GC(this);
			titleHeight = gc.getFontMetrics().getHeight() + 8;
			gc.dispose();
		}
		return titleHeight;
	}

	private int scroll() {
		ScrollBar bar = getVerticalBar();
		return bar == null ? 0 : bar.getSelection();
	}

	/** Walks the cells in content coordinates (groups stacked, children in rows) and returns the content height. */
	private int layout(Cell cell) {
		int width = getClientArea().width, w = itemWidth(), h = itemHeight(), title = titleHeight();
		int columns = Math.max(1, width / w);
		int gap = Math.max(0, (width - columns * w) / (columns + 1));
		int y = 0;
		for (int g = 0; g < items.length; g++) {
			GalleryItem group = item(null, g);
			if (title > 0) {
				if (cell.at(group, -1, 0, y))
					return y;
				y += title;
			}
			if (title == 0 || group.expanded) {
				int count = group.items.length;
				for (int i = 0; i < count; i++)
					if (cell.at(group, i, gap + (i % columns) * (w + gap), y + i / columns * h))
						return y;
				y += (count + columns - 1) / columns * h;
			}
		}
		return y;
	}

	private void updateScroll(int total) {
		contentHeight = total;
		ScrollBar bar = getVerticalBar();
		if (bar == null)
			return;
		int height = Math.max(1, getClientArea().height);
		bar.setValues(bar.getSelection(), 0, Math.max(total, height), height, 16, height);
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int scroll = scroll(), w = itemWidth(), h = itemHeight(), title = titleHeight();
		gc.setInterpolation(lowQualityOnUserAction && userAction ? SWT.LOW : SWT.HIGH);
		int total = layout((group, index, x, y) -> {
			int top = y - scroll;
			if (index < 0 && top + title > 0 && top < area.height) {
				gc.setForeground(getForeground());
				gc.drawText(group.getText(), 4, top + 4, true);
				gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
				gc.drawLine(0, top + title - 2, area.width, top + title - 2);
			} else if (index >= 0 && top + h > 0 && top < area.height) {
				GalleryItem item = item(group, index);
				itemRenderer.draw(gc, item, x, top, w, h, selection.contains(item));
			}
			return false;
		});
		if (total != contentHeight) {
			updateScroll(total);
			if (scroll() != scroll)
				redraw();
		}
	}

	private GalleryItem itemAt(int px, int py) {
		int w = itemWidth(), h = itemHeight(), cy = py + scroll();
		GalleryItem[] found = new GalleryItem[1];
		layout((group, index, x, y) -> {
			if (index >= 0 && px >= x && px < x + w && cy >= y && cy < y + h)
				found[0] = item(group, index);
			return found[0] != null;
		});
		return found[0];
	}

	private void mouseDown(Event e) {
		GalleryItem item = itemAt(e.x, e.y);
		if (item == null || (e.button != 1 && selection.contains(item)))
			return;
		if (multi && (e.stateMask & SWT.MOD1) != 0) {
			if (!selection.remove(item))
				selection.add(item);
		} else {
			selection.clear();
			selection.add(item);
		}
		redraw();
		fire(SWT.Selection, item);
	}

	private void fire(int type, GalleryItem item) {
		Event event = new Event();
		event.item = item;
		notifyListeners(type, event);
	}
}
