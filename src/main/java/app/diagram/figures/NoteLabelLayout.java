/*
 * Places the label text of a ColourPairFigure. measureBaseline raises the baseline for a lowercase
 * annotation character when the owner has no display mode, by 1 pixel on figures under 21 pixels
 * high and 2 otherwise. computeBounds adjusts a copy of the given square for small figures with
 * text.
 */
package app.diagram.figures;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.geometry.Rectangle;

class NoteLabelLayout extends DefaultLabelLayout {

    final ColourPairFigure figure;

    NoteLabelLayout(ColourPairFigure figure) {
        super(figure);
        this.figure = figure;
    }

    @Override
    public int measureBaseline(final String sequence) {
        if (!figure.owner.hasDisplayMode() && figure.owner.getAnnotation() != null &&
                Character.isLowerCase(figure.owner.getAnnotation().display)) {
            return ColourPairFigure.getBoundsOf(figure).height < 21 ? -1 : -2;
        } else {
            return super.measureBaseline(sequence);
        }
    }

    @Override
    public Rectangle computeBounds(Rectangle square) {
        // Working on a copy leaves the caller's rectangle unchanged.
        Rectangle textBounds = square.getCopy();
        if (!StringUtils.isEmpty(getLabelText())) {
            // The thresholds add up: a 10-wide square without inverted mode moves down 1, left 1,
            // and shrinks by 1 on every side.
            if (textBounds.width < 15) {
                textBounds.translate(0, 1);
            }
            // shift letters one pixel to the left when no border is drawn
            if (textBounds.width < 12 && !figure.isInvertedEnabled()) {
                textBounds.translate(-1, 0);
            }
            if (textBounds.width < 28) {
                textBounds.shrink(1, 1);
            }
        }
        return textBounds;
    }
    
}
