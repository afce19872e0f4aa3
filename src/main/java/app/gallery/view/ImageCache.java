package app.gallery.view;

import app.library.DiagramNode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;

/**
 * The thumbnail images of the diagrams on show, by library node.
 */
class ImageCache {

    private final Map<DiagramNode, Image> images = new HashMap<DiagramNode, Image>();

    Image get(DiagramNode node) {
        return images.get(node);
    }

    /**
     * Drops (and disposes) the thumbnail of the node, so that it is made
     * again.
     */
    void invalidate(DiagramNode node) {
        Image image = images.remove(node);
        if (image != null) {
            image.dispose();
        }
    }

    void dispose() {
        for (Image image : images.values()) {
            image.dispose();
        }
        images.clear();
    }
}
