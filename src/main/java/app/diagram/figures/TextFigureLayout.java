package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Contract for computing a label's bounds within a box and measuring a text's baseline.
 */
interface TextFigureLayout
{
	Rectangle computeBounds(Rectangle boundingBox);
	int measureBaseline(String text);
}
