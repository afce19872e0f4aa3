/*
 * Hands a loaded image back through a one-slot array supplied by the caller, then releases a
 * CountDownLatch so that a thread waiting on the latch can read it.
 */
package template.diagram;

import java.util.concurrent.CountDownLatch;

import a.c.f.l.LoadListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;

class ImageCallback implements LoadListener {
	
	private final CountDownLatch done;
	private final Image[] result;
	final PreviewRenderer owner;

	ImageCallback(PreviewRenderer owner, Image[] result,
			CountDownLatch done) {
		this.owner = owner;
		this.result = result;
		this.done = done;
	}
	
	public void onLoaded(IStatus status, DiagramTemplate version, Image render, boolean reused) {
		// The image is stored before the countdown, so a thread released from await sees it in
		// result[0].
		result[0] = render;
		done.countDown();
	}
	
	public void onLoaded(IStatus status, Object version, Image render, boolean reused) {
		// The cast throws ClassCastException unless version is a DiagramTemplate.
		onLoaded(status, (DiagramTemplate) version, render, reused);
	}
}
