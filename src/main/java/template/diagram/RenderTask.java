/*
 * Runnable that, when executed, starts the stored ImageLoader and passes it the stored listener to
 * report the load.
 */
package template.diagram;

import a.c.f.l.ImageLoader;
import a.c.f.l.LoadListener;

class RenderTask implements Runnable {
	
	final DiagramTemplate diagram;

	private final LoadListener listener;

	private final ImageLoader loader;

	RenderTask(DiagramTemplate diagram, ImageLoader loader, LoadListener listener) {
		this.diagram = diagram;
		this.loader = loader;
		this.listener = listener;
	}

	public void run() {
		this.loader.load(this.listener);
	}
}
