/*
 * Handles default selection in an InstrumentSection gallery. It maps the chosen gallery item back
 * to its model and asks the section to open it.
 */
package app.inspector.sections;

import app.core.model.instruments.InstrumentEntry;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GalleryDefaultSelectionListener extends SelectionAdapter
{
	final InstrumentSection owner;

	GalleryDefaultSelectionListener(InstrumentSection owner)
	{
		this.owner = owner;
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
		GalleryItem item = (GalleryItem)e.item;
		// An event without an item is ignored.
		if (item == null)
		{
			return;
		}
		Object model = InstrumentSection.getGallery(owner).getModelForItem(item);
		// The model behind the item must be an InstrumentEntry, or the cast fails.
		InstrumentSection.openModel(owner, (InstrumentEntry) model);
	}
}
