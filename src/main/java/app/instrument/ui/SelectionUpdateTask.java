/*
 * Display-thread task that selects the gallery item holding a given tuning, then inverts
 * Toggles.enabled if any gallery was created while the flag was set.
 */
package app.instrument.ui;

import app.instrument.model.Tuning;
import app.instrument.ui.plugin.Toggles;

import org.eclipse.nebula.widgets.gallery.GalleryItem;

class SelectionUpdateTask implements Runnable {
	private final Tuning node;
	final InstrumentGallery owner;

	SelectionUpdateTask(InstrumentGallery o, Tuning n) {
		this.owner = o;
		this.node = n;
	}

	public void run() {
		boolean e = Toggles.enabled;
		InstrumentGallery.forwardGallery(owner).setSelection(new GalleryItem[] {
				InstrumentGallery.forwardFindItem(owner, node, InstrumentGallery.forwardGallery(owner).getItems()) });
		// Reads the flag as captured at the start of run, so the new value is always the opposite
		// of that one.
		if (InstrumentGallery.instanceCount != 0)
			Toggles.enabled = !e;
	}
}
