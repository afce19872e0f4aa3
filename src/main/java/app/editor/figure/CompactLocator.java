/*
 * Bounds adjustment used by TextCellEditorLocator for Win32 platform versions below 6.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class CompactLocator implements BoundsTransformer {
    final TextCellEditorLocator owner;

    CompactLocator(TextCellEditorLocator owner) {
        this.owner = owner;
    }

    @Override
    public Rectangle transform(Rectangle rectangle) {
        // The rectangle is changed in place. For example, x 20 and width 100 become x 19 and width
        // 99, so the right edge moves from 120 to 118.
        rectangle.translate(-1, 0);
        rectangle.resize(-1, 0);
        return rectangle;
    }
}
