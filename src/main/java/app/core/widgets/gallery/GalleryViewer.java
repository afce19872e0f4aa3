package app.core.widgets.gallery;

import app.core.model.instruments.InstrumentEntry;
import app.core.view.gallery.GalleryItemDataListener;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.instrument.ui.InstrumentGallery;
import app.instrument.ui.ItemPopulateListener;

import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.widgets.Composite;

/**
 * The instrument gallery as the property sections drive it: it shows a library
 * entry's children, or selects a tuning among its instrument's tunings.
 */
public class GalleryViewer extends InstrumentGallery {

	public GalleryViewer(Composite parent, int style, boolean flatList) {
		super(parent, style, flatList);
	}

	public void setDataProvider(final GalleryItemDataListener listener) {
		setItemListener(new ItemPopulateListener() {
			public void accept(GalleryItem item, LibraryNode model) {
				listener.updateItemImage(item, model);
			}
		});
	}

	/** Selects a tuning; shows the children of any other entry. */
	public void showEntry(InstrumentEntry entry) {
		if (entry instanceof Tuning) {
			selectNode((Tuning) entry);
		} else {
			setModel((LibraryNode) entry);
		}
	}

	public Object getModelForItem(GalleryItem item) {
		return getItemModel(item);
	}
}
