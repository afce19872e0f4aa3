/*
 * Moves the label bounds that NoteLabelLayout computes by one pixel: left when containsHash or
 * containsLetterB holds for the label text, right when the bounds are narrower than 12.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Label layout for a {@link ColourPairFigure} that nudges the computed label bounds horizontally.
 */
class EdgeLabelLocator extends NoteLabelLayout
{

	final ColourPairFigure outer;
private EdgeLabelLocator(ColourPairFigure figure)
	{
		super(figure);
		outer = figure;
	}

	@Override
	public int measureBaseline(String string)
	{
		return super.measureBaseline(string);
	}

	@Override
	public Rectangle computeBounds(Rectangle clientArea)
	{
		Rectangle r = super.computeBounds(clientArea);
		if(containsHash(getLabelText()) || containsLetterB(getLabelText()))
		{
			r.translate(-1, 0);
		}
		// Both shifts can apply and cancel, leaving a narrow label where the parent placed it.
		if(r.width < 12)
		{
			r.translate(1, 0);
		}
		return r;
	}

	EdgeLabelLocator(ColourPairFigure figure, EdgeLabelLocator locator)
	{
		this(figure);
	}
}
