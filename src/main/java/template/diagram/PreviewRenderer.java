package template.diagram;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.graphics.Image;

/**
 * Renders the preview image of a template and waits for it. Call it off the display thread, which does the
 * rendering.
 */
class PreviewRenderer {

	private static final int TIMEOUT_SECONDS = 10;

	/**
	 * Returns the preview, or null when it failed or did not come in time.
	 */
	Image render(DiagramTemplate template) throws InterruptedException {
		Image[] result = new Image[1];
		CountDownLatch done = new CountDownLatch(1);
		template.renderAsync(new ImageCallback(this, result, done));
		done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return result[0];
	}

} // class
