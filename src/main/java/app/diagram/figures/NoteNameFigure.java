/*
 * Draws the note name for each string of a fretboard figure beside it. String spacing, border gap
 * and orientation come from the FretboardFigure2 passed in, and the names come from the
 * NoteSequence given to setScale. paintFigure walks the sequence from its last entry to its first,
 * placing one label per string centered on that string's line. getMaxLabelSize and
 * getPreferredSize measure the same names with the shared renderer to size the strip. setScale
 * must be called before painting or sizing, since both dereference the sequence, and the static
 * highlightAll flag swaps parts of the layout between the two orientations.
 */
package app.diagram.figures;

import app.util.ColorUtils;
import app.diagram.model.notes.NoteSequence;
import app.dot.editor.ui.ResourceManagerProvider;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

public class NoteNameFigure extends Figure {
    /**
     * Gap in pixels added after the widest or tallest label when stepping between labels and when
     * sizing the strip.
     */
    private final int spacing;
    private final FretboardFigure2 model;
    private final ResourceManagerProvider staff;
    private NoteSequence scale;
    /**
     * Shared by painting and measuring; each use sets its own text first.
     */
    private StyledTextRenderer renderer;


    public NoteNameFigure(FretboardFigure2 model, ResourceManagerProvider staff) {
        this.spacing = 4;
        this.model = model;
        this.staff = staff;
        this.renderer = new StyledTextRenderer();
        super.setForegroundColor(ColorConstants.black);
    }


    public void setScale(NoteSequence sequence) {
        this.scale = sequence;
    }


    @Override
    public boolean isOpaque() {
        // Counts as transparent when its background matches the parent's, otherwise as opaque
        // unless ColorUtils reports the color transparent; it needs a parent.
        return getBackgroundColor().equals(this.getParent().getBackgroundColor()) ? false : !ColorUtils.isTransparent(this.getBackgroundColor());
    }


    @Override
    protected void paintFigure(Graphics graphics) {
        boolean highlightAll = AbstractBoxFigure.highlightAll;
        super.paintFigure(graphics);
        Rectangle rectangle = this.getBounds();
        PrecisionRectangle strip = new PrecisionRectangle(this.model.getBounds());
        NoteSequence sequence = this.scale;
        int sequenceLength = sequence.getDefinition().getCount();
        double stringSpace = this.model.getStringSpacing(strip);
        boolean vertical = !this.model.isHorizontal(strip);
        // Computed before the loop because it reuses the renderer and would otherwise replace text
        // about to be drawn.
        int maxLabelSize = this.getMaxLabelSize(vertical);
        int labelX = 0;
        int labelY = 0;

        for (int index = sequenceLength; index > 0; --index) {
            if (vertical) {
                // Vertical board: labels start at the right edge minus the border gap and step
                // left one string spacing each; width 100, spacing 10, gap 5 and 6 strings put
                // index 6 at x 95 and index 1 at x 45, all 2 pixels below the top.
                labelX = rectangle.x + rectangle.width
                        - (int) ((sequenceLength - index) * stringSpace
                        + this.model.getBorderGap(strip));
                labelY = rectangle.y + 2;
            }
            if (!vertical || highlightAll) {
                labelX = rectangle.x + 2;
                // Horizontal board: labels sit 2 pixels from the left edge; with height 100,
                // spacing 10, gap 5 and 6 strings, index 6 lands at y 45 and index 1 at y 95.
                labelY = rectangle.y
                        + (int) (rectangle.height
                        - (index - 1) * stringSpace
                        - this.model.getBorderGap(strip));
            }

            this.renderer.setText(this.getNoteLabel(index, sequenceLength, sequence, vertical), true);
            Dimension labelDimension = this.renderer.measure(this.getFont(), this.staff.getResourceManager());
            int drawX = labelX;
            int drawY = labelY;
            // Centers the label across its string line: horizontally on vertical boards and
            // vertically on horizontal ones.
            if (vertical) {
                drawX = labelX - labelDimension.width / 2;
                if (highlightAll) {
                    drawY = labelY - labelDimension.height / 2;
                }
            } else {
                drawY = labelY - labelDimension.height / 2;
            }

            this.renderer.drawAt(graphics, this.getFont(), this.staff.getResourceManager(), drawX, drawY);
            if (vertical) {
                labelY += labelDimension.height + 2;
                if (highlightAll) {
                    labelX += maxLabelSize + this.spacing;
                }
            } else {
                labelX += maxLabelSize + this.spacing;
            }
        }
    }


    private String getNoteLabel(int index, int chord, NoteSequence sequence, boolean vertical) {
        // Picks the 1-based entry: on a reversed vertical board the index is used as is, otherwise
        // the order flips, so with 6 entries index 6 maps to entry 1.
        int position = this.model.isReversed() && vertical ? index : chord - index + 1;
        if (AbstractBoxFigure.highlightAll) {
            position = chord - index + 1;
        }

        return sequence.getEntry(position).getNote().getNoteName();
    }


    private int getMaxLabelSize(boolean labelSize) {
        // Measures every name and returns the tallest height when the flag is true, else the
        // widest width; an empty sequence gives 0.
        int maxSize = 0;
        NoteSequence notes = this.scale;

        int index = notes.getDefinition().getCount();

        while (index > 0) {
            this.renderer.setText(notes.getEntry(index).getNote().getNoteName(), true);
            Dimension size = this.renderer.measure(this.getFont(), this.staff.getResourceManager());
            maxSize = Math.max(maxSize, labelSize ? size.height : size.width);
            --index;
        }

        return maxSize;
    }


    public Dimension getPreferredSize(int widthHint, int heightHint) {
        // Reuses one Dimension, so the returned object changes on later calls.
        if (this.prefSize == null) {
            this.prefSize = new Dimension();
        }

        // Without a parent the strip takes no space.
        if (this.getParent() == null) {
            this.prefSize.width = 0;
            this.prefSize.height = 0;
            return this.prefSize;
        } else {
            int width;
            int height;
            // A hint of -1 means none, so the fretboard's or parent's client area is used;
            // horizontal boards need a column as wide as the widest name plus spacing, and
            // vertical ones a row as tall as the tallest name plus spacing.
            if (this.model.isHorizontal((PrecisionRectangle) null)) {
                width = this.getMaxLabelSize(false) + this.spacing;
                height = heightHint == -1 ? this.model.getClientArea().height : heightHint;
                if (AbstractBoxFigure.highlightAll) {
                    width = widthHint == -1 ? this.getParent().getClientArea().width : widthHint;
                    height = this.getMaxLabelSize(true) + this.spacing;
                }
            } else {
                width = widthHint == -1 ? this.getParent().getClientArea().width : widthHint;
                height = this.getMaxLabelSize(true) + this.spacing;
            }

            this.prefSize.width = width;
            this.prefSize.height = height;
            return this.prefSize;
        }
    }
}
