package app.gallery.view;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener that regenerates the gradient background Image of the pane at its
 * current size.
 * 
 */
class GradientBackground implements Listener {
	final GalleryPane pane;

    GradientBackground(GalleryPane pane) {
    	this.pane = pane;
	}

	/**
     * The current instance of the background Image.
     */
    private Image backgroundImage;

    @Override
    public void handleEvent(Event event) {
        paintBackground();
    }

    /**
     * Create the background Image instance scaled to the current width and
     * height of the pane.
     */
    private void paintBackground() {
        Image oldBackground = backgroundImage;
        Display display = GalleryPane.getComposite(pane).getDisplay();
        Rectangle rect = GalleryPane.getComposite(pane).getClientArea();
        if (rect.width == 0 || rect.height == 0) {
            return;
        }
        backgroundImage = new Image(display, rect.width, rect.height);

        GC gc = new GC(backgroundImage);
        try {

            gc.setForeground(GalleryPane.getGradientStartColor(pane));
            gc.setBackground(GalleryPane.getGradientEndColor(pane));
            gc.fillGradientRectangle(rect.x, rect.y, rect.width, rect.height,
                    true);

        } finally {
            gc.dispose();
        }
        GalleryPane.getComposite(pane).setBackgroundImage(backgroundImage);
        if (oldBackground != null) {
            oldBackground.dispose();
        }
    }

    /**
     * Dispose of the Image.
     * 
     */
    public void disposeImage() {
        if (null == backgroundImage) {

        } else if (backgroundImage.isDisposed()) {

        } else {
            backgroundImage.dispose();
        }
    }
}
