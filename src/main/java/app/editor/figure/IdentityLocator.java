/*
 * Bounds adjustment that returns the same rectangle unchanged.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * selectLocator falls back to this class for windowing systems other than Cocoa and Win32.
 */
class IdentityLocator implements BoundsTransformer {
    final CellEditorLocatorBase owner;

    IdentityLocator(CellEditorLocatorBase owner) {
        this.owner = owner;
    }

    @Override
    public Rectangle transform(Rectangle rectangle) {
        return rectangle;
    }
}
