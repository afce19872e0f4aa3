/*
 * Display-thread task that rebuilds the owner gallery's items and then its selection.
 */
package app.instrument.ui;

class RefreshTask implements Runnable {
	final InstrumentGallery owner;

	RefreshTask(InstrumentGallery o) {
		this.owner = o;
	}

	public void run() {
		InstrumentGallery.forwardRefreshSelection(owner);
	}
}
