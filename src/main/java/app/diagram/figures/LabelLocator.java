/*
 * Places an oval figure's label in the given bounds shrunk by one pixel, nudged by single pixels
 * for tall figures, narrow areas and text where containsDelta holds, and otherwise uses the
 * default layout.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Label positioning for oval figures.
 */
public class LabelLocator extends DefaultLabelLayout {
	final private OvalFigure f;

	protected LabelLocator(OvalFigure ar) {
		super(ar);
		f = ar;
	}

	@Override
	public Rectangle computeBounds(Rectangle bounds) {
		String text = getLabelText();
		if (text != null) {
			Rectangle r = bounds.getCopy().shrink(1, 1);
			if (f.getBounds().height > 15)
				r.translate(0, -1);

			if (r.width < 15)
				r.translate(0, 1);

			// The empty branch means only bounds widths 21 to 24 skip the one-pixel shift right.
			if (containsDelta(text))
				if (bounds.width > 20 && bounds.width < 25);
				else r.translate(1, 0);

			return r;
		}
		return super.computeBounds(bounds);
	}

}
