/*
 * Positions the label text of a FretboardFigure, nudging its baseline and bounds by a pixel or two
 * according to the figure's size, fill state and text.
 */
package app.diagram.figures;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.geometry.Rectangle;

class TextLabelLocator extends DefaultLabelLayout {
    final FretboardFigure owner2;


    private TextLabelLocator(FretboardFigure owner) {
        super(owner);
        owner2 = owner;
    }


    TextLabelLocator(FretboardFigure owner, TextLabelLocator unused) {
        this(owner);
    }


    TextLabelLocator(FretboardFigure owner, TextLabelLocator unused, TextLabelLocator unusedToo) {
        this(owner);
    }


    @Override
    public int measureBaseline(final String text) {
        // The offset shrinks with the owner's height: 4 at 20 or more, 3 from 14 to 19, and 2
        // below 14; a height of 16 gives 3 - 1 + 1 = 3.
        int result = 3;

        Rectangle ownerBounds = FretboardFigure.boundsOf(owner2);

        if (ownerBounds.height < 20)
            result--;

        if (ownerBounds.height < 14)
            result--;

        return result + 1;
    }


    @Override
    public Rectangle computeBounds(final Rectangle boundsIn) {
        String labelText = getLabelText();
        Rectangle result = boundsIn.getCopy();

        if (labelText != null) {
            // Labels of several characters on an unfilled figure with no perfect indicator move
            // one pixel left once the given bounds are at least 17 high.
            if (!owner2.filled && labelText.length() > 1 && (owner2.owner.getModel() == null || !owner2.owner.getModel().hasPerfectIndicator())) {
                result.translate(boundsIn.height >= 17 ? -1 : 0, 0);
            }
        }

        if (StringUtils.isNotBlank(labelText)) {
            // Non-blank text loses 2 pixels on every side; a null label skips both adjustments.
            result.shrink(2, 2);

            if (containsDelta(labelText)) {
                // Text containing a delta moves right one pixel, except on owners 16 or 11 wide.
                result.translate(owner2.getBounds().width == 16 || owner2.getBounds().width == 11 ? 0 : 1, 0);
            }
        }

        return result;
    }
}
