/*
 * Bounds adjustment used by ResizingCellEditorLocator on Cocoa.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class ShiftLocator implements BoundsTransformer {
    final ResizingCellEditorLocator owner;

    ShiftLocator(ResizingCellEditorLocator owner) {
        this.owner = owner;
    }

    @Override
    public Rectangle transform(Rectangle rectangle) {
        // The rectangle is changed in place. For example, x 20 and width 100 become x 15 and width
        // 95, so the right edge moves from 120 to 110.
        rectangle.translate(-5, 0);
        rectangle.resize(-5, 0);
        return rectangle;
    }
}
