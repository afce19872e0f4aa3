package app.dot.editor.ui;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ResourceManager;

/**
 * Freeform layer that ignores bounds with a negative origin and
 * provides its owner's ResourceManager.
 */
class BoundedFreeformLayer extends FreeformLayer implements ResourceManagerProvider {
    final DiagramRootPart owner;

    private BoundedFreeformLayer(DiagramRootPart rootPart) {
        super();
        this.owner = rootPart;
    }

    @Override
    public void setFreeformBounds(Rectangle rectangle) {
        if (rectangle.x >= 0 && rectangle.y >= 0) {
            super.setFreeformBounds(rectangle);
        }
    }

    public ResourceManager getResourceManager() {
        return DiagramRootPart.resourceManagerOf(this.owner);
    }

    // package-visible entry to the private constructor
    BoundedFreeformLayer(DiagramRootPart rootPart, BoundedFreeformLayer unused) {
        this(rootPart);
    }
}
