/*
 * Changes caret bounds in place, moving the rectangle five pixels left and widening it by nine.
 * For example, x=20 and width=2 become x=15 and width=11, in the same rectangle.
 */
package app.editor.figure;

import org.eclipse.draw2d.geometry.Rectangle;

class CaretBoundsWide implements BoundsTransformer {
	
	final ResizingCellEditorLocator owner;

	CaretBoundsWide(ResizingCellEditorLocator owner){
		this.owner=owner;
	}

	/**
	 * @see app.editor.figure.BoundsTransformer#transform(Rectangle)
	 */
	public Rectangle transform(Rectangle rect) {
		rect.translate(-5, 0);
		rect.resize(9, 0);
		return rect;
	}

}
