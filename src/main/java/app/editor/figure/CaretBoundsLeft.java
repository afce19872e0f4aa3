/*
 * Changes caret bounds in place, moving the rectangle one pixel left and widening it by ten. For
 * example, x=20 and width=2 become x=19 and width=12.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class CaretBoundsLeft implements BoundsTransformer {

	final ResizingCellEditorLocator owner;

	CaretBoundsLeft(ResizingCellEditorLocator owner) {
		this.owner = owner;
	}

	@Override
	public Rectangle transform(Rectangle rectangle) {
		rectangle.translate(-1, 0);
		rectangle.resize(10, 0);
		return rectangle;
	}

}
