/*
 * Bounds adjustment used by TextCellEditorLocator on Cocoa.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class LeftPaddedLocator implements BoundsTransformer {

    final TextCellEditorLocator owner;

    LeftPaddedLocator(TextCellEditorLocator owner) {
        this.owner = owner;
    }

    @Override
    public Rectangle transform(Rectangle rectangle) {
        // The rectangle is changed in place. For example, x 20 and width 100 become x 15 and width
        // 108, so the left edge moves 5 left and the right edge moves 3 right.
        rectangle.translate(-5, 0);
        rectangle.resize(8, 0);
        return rectangle;
    }

}
