/*
 * Draws a rectangular box that is either outlined and filled in one colour or split down the
 * middle, with the owner's accent colour on the left half and its shadow colour on the right half,
 * when the owner's style option is OVERRIDE_COLOUR_PAIR. paintShape and fillShape each derive an
 * inset outline from the bounds with the same steps, so the fill lines up with the stroke. When
 * inverted mode is on, both move into the client area: the fill clears it to the parent
 * background, and the paint draws a double outline.
 */
package app.diagram.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

import app.dot.editor.ui.Preferences;
import app.model.FigureStyle;
import app.dot.editor.ui.ResourceManagerProvider;

class ColourPairFigure extends AbstractBoxFigure {

    public ColourPairFigure(NoteFigure parent, ResourceManagerProvider style,boolean fill) {
        super(parent, style, fill);
        // The preference flag is read once here, so the label layout a figure gets is fixed when
        // the figure is built.
        setLabelLayout(Preferences.EDGE_LABELS_ENABLED ? new EdgeLabelLocator(this, null) : new NoteLabelLayout(this));
    }

    private void drawOutline(Graphics g, Rectangle outline) {
        if (FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption()) {
            // For a width of 20 the split point is 10, so each polyline covers exactly one half.
            int halfWidth = Math.round(outline.width / 2f);
            g.setForegroundColor(owner.getAccentColorOrDefault());
            // Draws an open bracket: bottom middle, bottom left, top left, top middle; the second
            // polyline mirrors it on the right.
            g.drawPolyline(
                    new int[] { outline.x + halfWidth, outline.y + outline.height, outline.x,
                            outline.y + outline.height, outline.x, outline.y, outline.x + halfWidth,
                            outline.y });
            g.setForegroundColor(owner.getShadowColorOrDefault());
            g.drawPolyline(
                    new int[] { outline.x + halfWidth, outline.y + outline.height,
                            outline.x + outline.width, outline.y + outline.height, outline.x + outline.width, outline.y,
                            outline.x + halfWidth, outline.y });
        } else {
            g.drawRectangle(outline);
        }
    }

    @Override
    protected void paintShape(Graphics g) {
        // Figures narrower than 20 pixels always get a 1-pixel stroke.
        if (getBounds().width < 20) {
            g.setLineWidth(1);
        }
        PrecisionRectangle outline = (PrecisionRectangle) shrinkBoundsByLine(new PrecisionRectangle(), g);
        // Trimming an odd width (and the height with it) keeps the two halves equal, e.g. 21x21
        // becomes 20x20, split as 10 and 10.
        if (outline.width % 2 == 1) {
            outline.width--;
            outline.height--;
        }
        shrinkByHalf(outline, g.getLineWidth());
        if (isInvertedEnabled()) {
            outline = (PrecisionRectangle) getClientArea(outline);
            shrinkByHalf(outline, g.getLineWidth());
            drawOutline(g, outline);
            // A second, inner outline inset by a further three line widths gives the double border
            // of inverted mode.
            shrinkByHalf(outline, 3*g.getLineWidth());
            drawOutline(g, outline);
        } else {
            drawOutline(g, outline);
        }
    }

    @Override
    protected void fillShape(Graphics g) {
        super.fillShape(g);
        // Transparent figures keep only the default fill from super.fillShape.
        if (!isOpaque())
            return;
        PrecisionRectangle outline = (PrecisionRectangle) shrinkBoundsByLine(new PrecisionRectangle(), g);
        if (outline.width % 2 == 1) {
            outline.width--;
            outline.height--;
        }
        if (outline.width < 20)
            g.setLineWidth(1);
        shrinkByHalf(outline, g.getLineWidth());
        if (isInvertedEnabled()) {
            outline = (PrecisionRectangle) getClientArea(outline);
            // The current background is saved and restored, so the fill below uses the original
            // colour, not the parent's.
            org.eclipse.swt.graphics.Color c = g.getBackgroundColor();
            g.setBackgroundColor(owner.getParentBackground());
            g.fillRectangle(outline);
            g.setBackgroundColor(c);
            // These two insets match the ones paintShape applies between its outer and inner
            // outlines, so the fill sits inside the inner border.
            shrinkByHalf(outline, g.getLineWidth());
            shrinkByHalf(outline, 3 * g.getLineWidth());
        }
        if (!filled && (FigureStyle.OVERRIDE_COLOUR_PAIR == owner.getStyleOption())) {
            int halfWidth = Math.round(outline.width / 2f);

            g.setBackgroundColor(owner.getAccentColorOrDefault());
            // With a width of 20, the left fill covers 11 pixels from x and the right covers 10
            // from x+10, so no seam shows between the halves.
            g.fillRectangle(outline.x, outline.y, halfWidth + 1/*pixel overlap*/, outline.height);
            g.setBackgroundColor(owner.getShadowColorOrDefault());
            g.fillRectangle(outline.x + halfWidth, outline.y, outline.width - halfWidth, outline.height);
        } else {
            g.fillRectangle(outline.x, outline.y, outline.width, outline.height);
        }
    }

    /**
     * Gives NoteLabelLayout, which is not a subclass, read access to the protected bounds field.
     */
    static Rectangle getBoundsOf(ColourPairFigure figure) {
        return figure.bounds;
    }

}
