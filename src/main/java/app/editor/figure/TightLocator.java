/*
 * Bounds adjustment used by TextCellEditorLocator for Win32 platform versions 6 and above.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class TightLocator implements BoundsTransformer {

    final TextCellEditorLocator owner;

    TightLocator(TextCellEditorLocator owner) {
        this.owner = owner;
    }

    @Override
    public Rectangle transform(Rectangle rectangle) {
        // The rectangle is changed in place. For example, x 20 and width 100 become x 16 and width
        // 96, so the right edge moves from 120 to 112.
        rectangle.translate(-4, 0);
        rectangle.resize(-4, 0);
        return rectangle;
    }

}
