/*
 * Label that can paint a selection-coloured box behind its text and caches its preferred size.
 * setHighlighted stores the flag and repaints. When highlighted, paintFigure fills the text area
 * with the menu selection colour and switches the text to white before the normal label painting.
 * getPreferredSize recomputes only when the inherited prefSize no longer matches the private copy
 * taken at the last computation.
 */
package app.diagram.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

public class HighlightLabel extends Label {
    private static final boolean DEBUG = false;
    private boolean highlighted;
    private Dimension cachedPrefSize;

    public HighlightLabel(String text) {
        super(text);
    }

    private Rectangle getHighlightBounds() {
        // The text bounds are grown by 2 pixels up and to the left, moved into the same
        // coordinates as getBounds, and clipped to the label, so the fill stays inside the figure.
        Rectangle bounds = getTextBounds().getCopy(); // only need to highlight as
        // much as is painted =
        // filled with text
        bounds.expand(new Insets(2, 2, 0, 0));
        translateToParent(bounds);
        bounds.intersect(getBounds());
        return bounds;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
    }

    @Override
    protected void paintFigure(Graphics graphics) {
        if (highlighted) {
            graphics.pushState();
            graphics.setBackgroundColor(ColorConstants.menuBackgroundSelected);
            graphics.fillRectangle(getHighlightBounds());
            graphics.popState();
            // Set after popState so the white foreground is still active when super.paintFigure
            // draws the text.
            graphics.setForegroundColor(ColorConstants.white);
        }
        super.paintFigure(graphics);
    }

    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
        repaint();
    }

    /**
     * Recomputes the preferred size only when the cached copy no longer matches it.
     */
    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        if (prefSize == null || cachedPrefSize == null || !prefSize.equals(cachedPrefSize)) {
            prefSize = calculateLabelSize(getTextSize());
            Insets insets = getInsets();
            prefSize.expand(insets.getWidth(), insets.getHeight());

            if (getLayoutManager() != null) {
                prefSize.union(getLayoutManager().getPreferredSize(this, wHint, hHint));
            }
            cachedPrefSize = prefSize.getCopy();
        }
        // With no width hint, or a hint at least as wide as the preferred width, the cached size
        // is returned; otherwise a copy is narrowed to the hint but not below the minimum width,
        // e.g. preferred 120, hint 80, minimum 50 gives 80.
        if (wHint < 0 || wHint >= prefSize.width) {
            return prefSize;
        } else {
            Dimension minSize = getMinimumSize(wHint, hHint);
            Dimension result = prefSize.getCopy();

            result.width = Math.min(result.width, wHint);
            result.width = Math.max(minSize.width, result.width);
            return result;
        }
    }
}
