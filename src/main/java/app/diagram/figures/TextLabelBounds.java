/*
 * Adjusts the label bounds TextLabelLocator computes for a fretboard figure: they are shrunk by
 * one pixel on every side, and for boxes narrower than 16 pixels whose text contains a marker,
 * shifted one pixel left.
 */
package app.diagram.figures;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.geometry.Rectangle;

class TextLabelBounds extends TextLabelLocator
{
	final FretboardFigure figure;

	private TextLabelBounds(FretboardFigure p_figure)
	{
		super(p_figure, null);
		figure = p_figure;
	}

	TextLabelBounds(FretboardFigure p_figure, TextLabelBounds p_unused)
	{
		this(p_figure);
	}

	public Rectangle computeBounds(Rectangle p_boundingBox)
	{
		Rectangle superBounds = super.computeBounds(p_boundingBox);
		// shrink(1, 1) trims one pixel from each side, so bounds 20x10 at (5,5) become 18x8 at
		// (6,6).
		Rectangle descent = superBounds.getCopy().shrink(1, 1);
		String text = getLabelText();
		if (!StringUtils.isBlank(text))
		{
			if (p_boundingBox.width < 16 && containsAnyMarker(text))
				descent = descent.translate(-1, 0);
		}
		return descent;
	}
}
