/*
 * Paints text labels beside the note figures of a fretboard owner, one group per string, for
 * whichever label mode is set. For each string, paintFigure gathers the owner's note children at
 * that one-based column through collectLabels and shouldShowLabel, sorts them, and draws the text
 * that textFor picks for the mode. If the owner is not horizontal, each string gets an x position
 * and its labels stack downward. Otherwise each string gets a y position and its labels line up in
 * a row. getPreferredSize uses the same collection and measuring path (measureRowSize, maxRowSize,
 * maxLabelSize, maxLabelCount). The single StyledTextRenderer is shared state, so setText must
 * come before each measure or drawAt call.
 */
package app.diagram.figures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

import app.util.ColorUtils;
import app.model.DecorationType;
import app.chords.model.DiagramModel;
import app.dot.editor.ui.ResourceManagerProvider;

public class FingeringFigure extends Figure {

    /**
     * Pixel gap between labels placed side by side; labels stacked downward use a fixed 3-pixel
     * gap instead.
     */
    private final int spacing = 6;
    private final FretboardFigure2 owner;
    private final ResourceManagerProvider style;
    private final StyledTextRenderer textPainter;
    /**
     * With NONE, getPreferredSize gives zero extent along the label axis.
     */
    private DecorationType labelMode = DecorationType.NONE;

    public FingeringFigure(FretboardFigure2 parent, ResourceManagerProvider style) {
        this.owner = parent;
        this.style = style;
        this.textPainter = new StyledTextRenderer();
        setForegroundColor(ColorConstants.black);
    }

    public void setLabelMode(DecorationType labelMode) {
        this.labelMode = labelMode;
    }

    public DecorationType getLabelMode() {
        return labelMode;
    }

    /**
     * Only used by isLabelEnabled, as the DiagramModel setting consulted in CUSTOM mode.
     */
    private static final String preferenceKey = decode("");

    // XOR-decodes an obfuscated string with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 126;
                break;
            case 1:
                key = 121;
                break;
            case 2:
                key = 115;
                break;
            case 3:
                key = 113;
                break;
            default:
                key = 116;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * The null checks return empty text, which paintFigure skips without drawing.
     */
    private String textFor(NoteFigure figure) {
        switch (labelMode) {
        case NOTE_NAME:
            return figure.getNoteSource().getName();
        case INTERVAL:
            return figure.getModel() == null ? "" : figure.getModel().toString();
        case FINGERING:
            return figure.getAnnotation() == null ? "" : String.valueOf(figure.getAnnotation().display);
        case CUSTOM:
            return figure.getLabelText() == null ? "" : figure.getLabelText();
        default:
            return "";
        }
    }

    /**
     * The result goes to the renderer with each label's text; only CUSTOM mode depends on the
     * model setting, and every other mode passes true.
     */
    private boolean isLabelEnabled() {
        switch (labelMode) {
        case CUSTOM:
            return DiagramModel.getInstance().isEnabled(preferenceKey);
        default:
            return true;
        }
    }

    @Override
    public boolean isOpaque() {
        // A background equal to the parent's, or a dark one, counts as not opaque, so draw2d's
        // default paintFigure does not fill it.
        return (!getBackgroundColor().equals(getParent().getBackgroundColor())) && 
                        !ColorUtils.isDark(getBackgroundColor());
    }

    @Override
    protected void paintFigure(Graphics g) {
        super.paintFigure(g);
        Rectangle bounds = getBounds();
        PrecisionRectangle outline = new PrecisionRectangle(owner.getBounds());
        final int c = owner.getStringCount();
        final double line = owner.getStringSpacing(outline);
        final boolean reverse = !owner.isHorizontal(outline);
        // The widest label extent over all strings, used as the cell size so labels on different
        // strings stay aligned.
        int textWidth = maxRowSize(reverse);
        int startX = 0, startY = 0;
        for (int i = 0; i < c; i++) {
            if (reverse) {
                // Example with 6 strings, not reversed: string 1 sits at the right edge minus the
                // border gap, and string 6 sits 5 spacings further left; reversal swaps them.
                startX = bounds.x + bounds.width - (int) (((owner.isReversed()) ? c - 1 - i : i) * line +
                        owner.getBorderGap(outline));
                startY = bounds.y + 3;
            } else {
                startX = bounds.x + (owner.isReversed() ? bounds.width + 3 : 3);
                // The last string lands at the bottom minus the border gap; the first lands (c-1)
                // spacings higher.
                startY = bounds.y + (int) (bounds.height - (c - 1 - i) * line - owner.getBorderGap(outline));
            }
            List<NoteFigure> labels = collectLabels(i + 1 /*One-based*/);
            Collections.sort(labels, new YCenterComparator(this, null));
            // paint labels
            for (final NoteFigure label : labels) {
                final String text = textFor(label);
                if (StringUtils.isEmpty(text)) {
                    continue;
                }
                textPainter.setText(text, isLabelEnabled());
                Dimension labelSize = textPainter.measure(getFont(), style.getResourceManager());
                // When the owner is reversed the row grows leftward: starting at the right edge
                // plus 3, x steps back by a cell before each draw.
                if (!reverse && owner.isReversed()) {
                    startX -= textWidth + spacing;
                }
                // Stacked labels are centred horizontally on the string's x; row labels are
                // centred vertically on the string's y.
                int x = reverse ? startX - labelSize.width / 2 : startX, 
                    y = reverse ? startY : startY - labelSize.height / 2;
                textPainter.drawAt(g, getFont(), style.getResourceManager(), x, y);
                if (reverse) {
                    startY += labelSize.height + 3;
                } else {
                    if (!owner.isReversed()) {
                        startX += (textWidth + spacing);
                    }
                }
            }
        }
    }

    @Override
    public Dimension getPreferredSize(int wHint, int hHint) {
        if (prefSize == null)
            prefSize = new Dimension();
        final boolean treatAsHorizontal = owner.isHorizontal((PrecisionRectangle) null);
        if (labelMode == DecorationType.NONE) {
            // A hint of -1 (no hint) clamps to 0 on the non-label axis.
            prefSize.width = treatAsHorizontal ? 0 : Math.max(0, wHint);
            prefSize.height = treatAsHorizontal ? Math.max(0, hHint) : 0;
        } else {
            int width, height;
            if (treatAsHorizontal) {
                width = measureRowSize(false);
                // -1 means no hint, so the owner's client-area height is used.
                height = hHint == -1 ? owner.getClientArea().height : hHint;
            } else {
                width = wHint == -1 ? getParent().getClientArea().width : wHint;
                height = measureRowSize(true);
            }
            prefSize.width = width;
            prefSize.height = height;
        }
        return prefSize;
    }

    /**
     * Example: widest label 14, horizontal rows, at most 3 labels on a string gives (14+6)*3 = 42.
     * With no labels it returns 1, never 0.
     */
    private int measureRowSize(boolean reverse) {
        int rowSize = maxRowSize(reverse);
        int count = maxLabelCount();
        if (rowSize == 0) {
            return 1;
        } else {
            // add the gap between label rows
            rowSize += (reverse ? 3 : spacing);
        }
        return Math.max(1, rowSize * count);
    }

    private int maxRowSize(boolean reverse) {
        int c = owner.getStringCount();
        int maxWidth = 0;
        // Columns are one-based, so this runs from the string count down to 1.
        for (int i = c; i > 0; i--) {
            int textWidth = maxLabelSize(i /*One-based*/, reverse);
            maxWidth = Math.max(maxWidth, textWidth);
        }
        return maxWidth;
    }

    private int maxLabelSize(int index, boolean reverse) {
        Dimension size;
        int max = 0;
        for (final NoteFigure current : collectLabels(index)) {
            textPainter.setText(textFor(current), isLabelEnabled());
            size = textPainter.measure(getFont(), style.getResourceManager());
            max = Math.max(max, reverse ? size.height : size.width);
        }
        return max;
    }

    private List<NoteFigure> collectLabels(int index) {
        List<NoteFigure> ys = new ArrayList<>();
        for (final Object current : owner.getChildren()) {
            if (current instanceof NoteFigure) {
                final NoteFigure notation = (NoteFigure) current;
                if (shouldShowLabel(notation, index)) {
                    ys.add(notation);
                }
            }
        }
        return ys;
    }

    /**
     * Special-case notes and notes at other columns are excluded. Notes with special content show
     * in every mode, except that FINGERING also needs an annotation. Other notes show only when on
     * the parent's edge.
     */
    private boolean shouldShowLabel(NoteFigure notation, int index) {
        if (notation.isSpecialCase())
            return false;
        if (!notation.isAtColumn(index))
            return false;
        if (notation.hasSpecialContent()) {
            if (labelMode == DecorationType.FINGERING)
                return notation.getAnnotation() != null;
            return true;
        } else {
            return notation.isOnParentEdge();
        }
    }

    private int maxLabelCount() {
        int c = owner.getStringCount(), max = 0;
        for (int i = c; i > 0; i--) {
            max = Math.max(max, collectLabels(i /*One-based*/).size());
        }
        return max;
    }

    /**
     * Static accessor to the owner field.
     */
    static FretboardFigure2 getOwnerOf(FingeringFigure figure) {
        return figure.owner;
    }
}
