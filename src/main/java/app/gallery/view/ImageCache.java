package app.gallery.view;

import app.diagram.graphics.thumbnail.ThumbnailCallback;
import app.diagram.graphics.thumbnail.ThumbnailRenderer;
import app.diagram.library.LibraryDiagram;
import app.library.DiagramNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;

/**
 * The thumbnail images of the diagrams on show, by library node: each is
 * rendered from the diagram's file when first asked for (on the display
 * thread), and again after it was invalidated.
 */
class ImageCache implements ThumbnailCallback<DiagramNode> {

    private final Map<DiagramNode, Image> images = new HashMap<DiagramNode, Image>();

    Image get(DiagramNode node) {
        if (!images.containsKey(node) && node instanceof LibraryDiagram) {
            try {
                new ThumbnailRenderer(node.getName(), ((LibraryDiagram) node).getFile(), node).render(this);
            } catch (IOException e) {
                images.put(node, null);
            } catch (CoreException e) {
                images.put(node, null);
            }
        }
        return images.get(node);
    }

    /** Keeps the rendered thumbnail (none, when it could not be rendered). */
    public void saveTemplate(IStatus status, DiagramNode node, Image thumbnail, boolean reused) {
        images.put(node, thumbnail);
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
            if (image != null) {
                image.dispose();
            }
        }
        images.clear();
    }
}
