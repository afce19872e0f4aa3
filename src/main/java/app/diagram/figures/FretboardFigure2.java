/*
 * Draws a string-instrument fretboard as a draw2d Shape: fillShape paints an inset background
 * panel and then the marker dots, and outlineShape paints the fret wires and then the strings on
 * top. Geometry is recomputed from the current bounds on each call. isHorizontal picks the long
 * axis. getBorderGap and getStringSpacing divide the cross axis among strings, while getMargin,
 * computeFretStep and getFretPosition divide the long axis among frets. The drawing code and
 * getCellAt/getNearestCell share these helpers, so changing one moves wires, strings, dots and hit
 * areas together. Setters store a value and then invalidate or repaint.
 */
package app.diagram.figures;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.dot.core.util.Diagnostics;
import app.dot.model.Cell;
import app.diagram.model.ColorKey;
import app.model.DecorationType;
import app.model.StringGauge;
import app.diagram.ui.render.GraphicsCapabilities;
import org.apache.commons.lang.ObjectUtils;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

public class FretboardFigure2 extends Shape {

    /**
     * Line width for strings when the gauge is THIN_BOLD (see getLineThickness); because it
     * exceeds 1 it also makes drawStrings pick the THIN_BOLD colour key.
     */
    private static final int BOLD_WIDTH = 2;
    
    /**
     * One of the fret numbers, taken modulo 12, that drawDots marks with a dot.
     */
    private static final int MARKER_INTERVAL = 3;
    
    private static final int MIN_DIVISOR = 4;
    private static final int MAX_DIVISOR = 6;

    private static final boolean LEGACY_LAYOUT = false;

    private int fretCount;
    private int stringCount;
    /**
     * Holds one less than the value passed in, so passing 1 stores 0. drawDots maps fret space i
     * to fret i + fretOffset + 1, and getCellAt returns fretOffset + fret.
     */
    private int fretOffset;
    private boolean showDots;
    private boolean bigMarkers;
    private boolean outlineDots;
    private boolean autoSpacing;
    /**
     * When non-null, getBorderGap returns this value unchanged instead of deriving the gap from
     * the bounds.
     */
    private Double fixedSpacing;
    private boolean reversed;
    private Orientation orientation = Orientation.DEFAULT;
    private Color fillColor;
    private Color stringColor;
    private StringGauge gauge;
    private DecorationType tuning;
    private boolean fretLabelsVisible;
    private boolean compactLayout;
    private boolean roundedFrets;
    private boolean showEdges;
    private boolean inverted;
    private Color fretColor;
    private Color nutColor;

    /**
     * Keyed by ColorKey and filled through setColorFor; drawStrings casts the looked-up values to
     * Color, so a key that was never set yields a null colour.
     */
    private final Map colorMap;
    
    /**
     * Shared by every instance; the no-argument getBorderGap overwrites it on each call before
     * reading it.
     */
    private static final PrecisionRectangle scratchBounds =
        new PrecisionRectangle();

    public FretboardFigure2(final int stringCount, final int fretCount,
        final int fretOffset) {
        this.stringCount = stringCount;
        this.fretCount = fretCount;
        this.fretOffset = fretOffset-1;
        this.autoSpacing = true;
        this.gauge = StringGauge.DEFAULT;
        // Initial capacity is the number of ColorKey constants, one slot per possible key.
        colorMap = new HashMap(ColorKey.values().length); 
    }
    
    public void setFretCount(final int fretCount) {
        this.fretCount = fretCount;
        this.refreshFigure();
    }
    
    int getFretCount() {
        return this.fretCount;
    }
    
    public void setStringCount(final int stringCount) {
        this.stringCount = stringCount;
        this.refreshFigure();
    }
    
    int getStringCount() {
        return this.stringCount;
    }
    
    public void setFretOffset(final int fretOffset) {
        this.fretOffset = fretOffset-1;
        this.refreshFigure();
    }
    
    int getFretOffset() {
        return this.fretOffset;
    }
    
    /**
     * Returns the thickness used for fret wires, which computeFretStep and getFretPosition also
     * reserve along the fret axis. It is chosen from the integer length per fret slot: a width of
     * 400 with 12 frets and autoSpacing gives 400/13 = 30, which falls under 40 and returns 4. If
     * autoSpacing is off, fretCount must be non-zero or the integer division throws.
     */
    public int getDotSize() {
        final Rectangle r = this.getBounds();
        final int spaceLength = this.isHorizontal(r) ? r.width : r.height;
        
        // With autoSpacing one extra slot is counted, which leaves room for the margin that
        // getMargin places before the first wire.
        final int fretLengthFactor = this.autoSpacing ?
            fretCount + 1 : fretCount;
        final int fretLength = spaceLength / fretLengthFactor;
        
        if (fretLength < 15) {
            return 2;
        }
        if (fretLength < 25) {
            return 3;
        }
        if (fretLength < 40) {
            return 4;
        }
        return 6;
    }
    
    protected void fillShape(final Graphics graphics) {
        graphics.setAntialias(SWT.ON);
        graphics.setLineWidth(this.getLineWidth());
        
        final PrecisionRectangle r = new PrecisionRectangle(this.getBounds());        
        
        // the background rectangle is only drawn when one of the two checks fails
        final boolean performFinalFilling = !Diagnostics.isEnabled() ||
        	!GraphicsCapabilities.isSupported();
        
        if (performFinalFilling) {
            // g is the gap to the outer strings on the cross axis; compact layout halves it below,
            // so the panel reaches beyond the outer strings.
            final double g = this.getBorderGap(r);
            final PrecisionRectangle s = PreciseShapes.rectangle(r.x, r.y,
                r.width, r.height);
            
            // offset0 is the margin before the first wire along the fret axis; offset1 trims one
            // unit at the far end.
            final double offset0 = this.getMargin(r);
            final double offset1 = 1;
            
            final double factor = this.compactLayout ? 0.5 : 1.0;
    
            final boolean horizontal = isHorizontal(s);
            if (horizontal) {
                // In reversed horizontal layout the margin lies at the right end, so x stays put
                // and only the width shrinks by the margin.
                s.setX(s.preciseX +
                		(this.reversed ? 0.0 : offset0));
                s.setY(s.preciseY + g*factor);
                s.setWidth(s.preciseWidth -
                        (offset0 + offset1));
                // The last string's gauge width is added back to the height so the panel also
                // covers the thickest string's extra width.
                s.setHeight(s.preciseHeight -
                        (g*factor*2 - this.getGaugeWidth(this.getStringCount() - 1) +
                        offset1));
            }
            if (!horizontal || AbstractBoxFigure.highlightAll) {
                s.setX(s.preciseX + g*factor);
                s.setY(s.preciseY + offset0);
                s.setWidth(s.preciseWidth - g*factor*2);
                s.setHeight(s.preciseHeight - (offset0 + offset1));
            }
            
            // Draws the panel with its foreground temporarily set to the background colour, then
            // restores the original foreground for the drawing that follows.
            final Color foreg = graphics.getForegroundColor();
            graphics.setForegroundColor(graphics.getBackgroundColor());
            PreciseShapes.drawFillRectangle(graphics, s);
            graphics.setForegroundColor(foreg);
        }

        if (this.showDots) {
            this.drawDots(graphics, r);
        }
    }

    /**
     * Places marker dots in the fret spaces whose fret number modulo 12 is in markers. Frets 3, 5,
     * 7 and 9 get one centred dot, and multiples of 12 get two dots near the outer strings. With a
     * stored fretOffset of 0, i = 2 is fret 3 and gets one dot, while i = 11 is fret 12 and gets
     * two.
     */
    private void drawDots(final Graphics graphics, final PrecisionRectangle r) {
        final double h = getStringSpacing(r);
        final double v = getFretSpacing(r);
        final double g = getBorderGap(r);
        
        final Set markers = new HashSet(5);
        Collections.addAll(markers,
            new Integer[] { 0, MARKER_INTERVAL, 5, 7, 9 });
        
        // marker size derived from the smaller of the string spacing and the
        // fret spacing reduced by the dot size
        double diameter = Math.min(h, v - this.getDotSize()) / 2 * 0.5;

        // Both radii start from the same base. Example: string spacing 20, fret spacing 30 and dot
        // size 4 give min(20, 26) / 2 * 0.5 = 5. Big markers stretch this along the fret axis by
        // 1.4 and shrink it across by 0.8.
        double radX = diameter;
        double radY = diameter;

        if (this.bigMarkers) {
            radX *= 1.4;
            radY *= 0.8;
        }
        
        // Doubling turns radX and radY into the full box width and height passed to
        // drawOval/fillOval.
        radX *= 2;
        radY *= 2;
        
        final boolean horiz = isHorizontal(r);
        
        graphics.setBackgroundColor(this.stringColor);
        graphics.setForegroundColor(this.stringColor);
        graphics.setLineWidth(2);

        for (int i = 0; (i == 0 && AbstractBoxFigure.highlightAll) || i < this.fretCount; i++) {
            // only marker frets get dots
            final int fret = i + fretOffset + 1;
            if (!markers.contains(fret % 12)) {
                continue;
            }
            
            // getFretPosition(r, i) is the wire at the start of fret space i, and baseOffset
            // centres the dot within the v-wide space. Reversed horizontal frets count down from
            // the right, so there the dot is placed to the left of the wire.
            final double fretPosition = this.getFretPosition(r, i);
            final double baseOffset = (v - radX)/2.0;
            final int x = (int) (fretPosition +
                (this.reversed && horiz ? -baseOffset - radX : baseOffset));
                
            // octave frets get one dot near each outer string
            if (fret % 12 == 0) {
                // baseY centres the dot within one string spacing.
                final double baseY = (h - radY)/2.0;
                
                // With more than five strings the dots sit one spacing in from each outer string;
                // otherwise they sit at the outer spacing. baseStringY2 measures from the far
                // edge: 6 strings give 1 and 2, and 4 strings give 0 and 1.
                final int baseStringY = (this.stringCount > 5 ? 1 : 0); 
                final int baseStringY2 = (baseStringY == 0) ? 1 : 2;
                
                Rectangle box = null;
                if (horiz) {
                    box = new Rectangle(x, (int) (r.y + g + h*baseStringY + baseY), (int) radX, (int) radY);
                } else {
                    // Vertical layout swaps the axes: the string direction gives x, the fret
                    // position gives y, and the box width and height are swapped.
                    box = new Rectangle(
                            (int) (r.x + g + h*baseStringY + baseY -
                                    (this.getGaugeWidth(stringCount-2)/2) + 1),
                                    x, (int) radY, (int) radX);
                }
                drawDot(graphics, box);
               
                // the dot on the opposite side
                if (horiz) {
                    box = new Rectangle(x, (int) (r.y + r.height - g - h*baseStringY2 + baseY +
                            (this.getGaugeWidth(stringCount-2)/2)),
                            (int) radX, (int) radY);
                } else {
                    box = new Rectangle(
                            (int) (r.x + r.width - g - h*baseStringY2 + baseY),
                                    x, (int) radY, (int) radX);
                }
                drawDot(graphics,
                    box);
                
                if (!AbstractBoxFigure.highlightAll) {
                    continue;
                }
            }
            
            // calculate position for center marker
            final int y0 = (int) ((r.y + r.height/2) - radY / 2);
            // With an odd string count the centre dot is moved by the middle string's gauge width
            // minus one. For example, 5 strings with the THICK gauge shift it by 3, and even
            // counts leave it centred.
            final int y1 = y0 +
                (stringCount % 2) *
                (this.getGaugeWidth(stringCount/2 + (stringCount % 2)) - 1);
            
            Rectangle box = null;
            if (horiz) {
                box = new Rectangle(x, y1, (int) radX, (int) radY);
            } else {
                // Vertical layout centres the dot on the figure's horizontal middle and uses the
                // fret position as y.
                box = new Rectangle(
                        (int) (r.x + r.width/2 - radY / 2), x,
                            (int) radY, (int) radX);
            }
            drawDot(graphics, box);
            
        }
    }

    /**
     * With outlineDots only the oval outline is drawn; otherwise the oval is filled. drawDots has
     * set both colours to stringColor beforehand.
     */
    private void drawDot(final Graphics graphics, final Rectangle b) {
        if (outlineDots) {
            graphics.drawOval(b);
            if (!AbstractBoxFigure.highlightAll) {
                return;
            }
        }
        graphics.fillOval(b);
    }
    
    /**
     * Without autoSpacing the first wire sits at the bounds edge (margin 0). With it, the margin
     * is 0.7 times the smaller of the string spacing and a fret step that reserves half a slot.
     * Example: width 390 and 12 frets give d1 = 390/13/2 = 15 and step (390 - 4 - 15)/12 = 30.9; a
     * string spacing of 20 is smaller, so the margin is 14.
     */
    public double getMargin(final PrecisionRectangle r) {
        if (this.autoSpacing) {
            final double d0 = this.isHorizontal(r) ?
                    r.preciseWidth : r.preciseHeight;
            final double d1 = d0/(double)(this.fretCount + 1)/2;
            return Math.min(this.getStringSpacing(r), this.computeFretStep(
                r, d1)) * 0.7;
        } else {
            return 0.0;
        }
    }

    /**
     * Recomputes the step with the real margin; continuing the example, (390 - 4 - 14)/12 = 31.
     */
    public final double getFretSpacing(final PrecisionRectangle r) {        
        return this.computeFretStep(r, this.getMargin(r));
    }

    /**
     * The long-axis length, less the wire thickness (half of it at each end through
     * getFretPosition) and the margin, is split into fretCount equal steps. This is double
     * division, so a fretCount of 0 yields infinity instead of throwing.
     */
    public final double computeFretStep(final PrecisionRectangle r,
        final double margin) {
        final double w = r.preciseWidth;
        final double h = r.preciseHeight;
        return
            ((this.isHorizontal(r) ? w : h) -
            this.getDotSize() - margin) /
            this.fretCount;
    }
    
    /**
     * Start of wire number fret along the long axis. The base is the bounds origin plus the line
     * width for x, or half of it for y (integer division, so a width of 1 adds nothing there). The
     * margin follows, except in reversed horizontal layout, then steps of getFretSpacing plus half
     * the wire thickness. Reversed horizontal counts fretCount - fret, so wire 0 ends up at the
     * right. Example: x 0, line width 1, margin 14, step 31 and dot size 4 put wire 0 at 17 and
     * wire 1 at 48.
     */
    public final double getFretPosition(final PrecisionRectangle r,
    	final int fret) {
        final double x = r.preciseX + this.getLineWidth();
        final double y = r.preciseY + this.getLineWidth()/2;
        final boolean horiz = this.isHorizontal(r);
        final double rawOffset = horiz ? x : y;
        final double offset = rawOffset 
        	+ (this.reversed && horiz ? 0 : this.getMargin(r));

        final int rawFret = this.reversed && horiz ?
        	this.fretCount - fret:fret;
        
        return offset + this.getFretSpacing(r) * rawFret + this.getDotSize()/2;
    }
    
    /**
     * Only stores the value; it takes effect at the next repaint or layout.
     */
    public final void setFixedSpacing(final Double fixedSpacing) {
        this.fixedSpacing = fixedSpacing;
    }
        
    public final double getBorderGap() {
        scratchBounds.setLocation(this.getBounds().getLocation());
        scratchBounds.setSize(this.getBounds().getSize());
        
        return this.getBorderGap(scratchBounds);
    }
    
    /**
     * Gap between the bounds edge and the outer string on the cross axis. It is the larger of that
     * length divided by 2*strings+1 and by 2*frets+1: a height of 130 with 6 strings and 12 frets
     * gives max(10, 5.2) = 10.
     */
    public final double getBorderGap(final PrecisionRectangle r) {
        if (this.fixedSpacing != null) {
            return this.fixedSpacing;
        }
        
        final double length = isHorizontal(r) ? r.preciseHeight :
            r.preciseWidth;
        
        return Math.max(
            (length) / (this.stringCount*2 + 1),
            (length) / (this.fretCount*2 + 1));
    }
    
    /**
     * Cross length without both border gaps, split into stringCount - 1 spaces: (130 - 20)/5 = 22.
     * A single string divides by zero and yields infinity.
     */
    public final double getStringSpacing(final PrecisionRectangle r) {        
        return ((this.isHorizontal(r) ? r.preciseHeight :
            r.preciseWidth) - this.getBorderGap(r)*2) / (this.stringCount - 1);
    }

    /**
     * Frets are drawn before strings so the strings paint over the fret wires.
     */
    protected void outlineShape(final Graphics graphics) {
        graphics.setAntialias(SWT.ON);
        
        final PrecisionRectangle r = new PrecisionRectangle(this.getBounds());
        final double g = this.getBorderGap(r);
                
        this.drawFrets(graphics, r, g);
        this.drawStrings(graphics, r, g);
    }
    
    /**
     * Index 0 takes the nut colour and any other index takes the fret colour.
     */
    private void applyFretColor(final Graphics graphics, final int index) {
        if (index == 0) {
            graphics.setBackgroundColor(this.nutColor);
            if (!AbstractBoxFigure.highlightAll) {
                return;
            }
        }
        graphics.setBackgroundColor(this.fretColor);
    }
    
    /**
     * Draws fretCount + 1 wires (i from 0 through fretCount). index is the absolute wire number,
     * so it is 0 only when the stored fretOffset is 0.
     */
    private void drawFrets(final Graphics graphics, final PrecisionRectangle r,
        final double g) {
        for (int i = 0; (i == 0 && AbstractBoxFigure.highlightAll) || i <= this.fretCount; i++) {
            final int index = i + this.fretOffset;
        
            final double fretPosition = this.getFretPosition(r, i);
            
            PrecisionRectangle s = null;
            
            final double factor = this.compactLayout ? 0.5 : 1.0;
            int d = 0;
    
            if (isHorizontal(r)) {                
                // With showEdges, the first drawn wire fills an edge block in the nut colour from
                // coordinate 0 up to the wire, or beyond it when reversed.
                if (this.showEdges && (index == fretOffset)) {
                    PrecisionRectangle edge = PreciseShapes.rectangle(
                        (this.reversed ? fretPosition +
                        this.getDotSize()/2.0 - 1.0:0), r.y + g*factor,
                        (fretPosition - this.getDotSize()/2),
                        r.height - g*factor*2.0 + this.getGaugeWidth(this.getStringCount() - 1));
                    applyFretColor(graphics, 0);
                    graphics.fillRectangle(edge); 
                }
                
                // fret 0 is skipped when edges are shown
                if (this.showEdges && (index == 0)) {
                    continue;
                }
		        // Wire of the given thickness less one, starting half a thickness (plus one)
		        // before the fret position and spanning the outer strings, including the last
		        // string's gauge.
		        s = PreciseShapes.rectangle(
                    fretPosition - this.getDotSize()/2 - 1,
                    r.y + g*factor,
                    this.getDotSize() - 1,
                    r.height - g*factor*2.0 + 
                    this.getGaugeWidth(this.getStringCount() - 1) - 1);
		        // The corner arc is twice the wire thickness, which rounds the narrow ends fully.
		        d = (int) (s.preciseWidth * 2.0);
            }

            if (!isHorizontal(r) || AbstractBoxFigure.highlightAll) {
                // Vertical counterpart: the edge block runs from y 0 down to the first wire across
                // the string span.
                if (this.showEdges && (index == fretOffset)) {
                    PrecisionRectangle edge = PreciseShapes.rectangle(
                        r.x + g*factor -
                        (this.compactLayout?0:getGaugeWidth(getStringCount() - 1)/2),
                        0.0, 
                        r.width - g*factor*2.0 -
                        (this.compactLayout?getGaugeWidth(getStringCount() - 1)/2:0)  + 1,
                        fretPosition - this.getDotSize()/2 + 1);
                    applyFretColor(graphics, 0);
                    graphics.fillRectangle(edge); 
                }
                
                if (this.showEdges && (index == 0)) {
                    continue;
                }
                s = PreciseShapes.rectangle(
		            r.x + g*factor,
                    fretPosition - this.getDotSize()/2,
		            r.width - g*factor*2.0,
		            this.getDotSize() - 1);
	            d = (int) (s.preciseHeight * 2.0);
            }
            
            // The colour is chosen after the skip checks, so a skipped nut leaves the colours set
            // by the edge block.
            applyFretColor(graphics, index);
            
            Color foreg = graphics.getForegroundColor();
            graphics.setForegroundColor(graphics.getBackgroundColor());
            
            // Wire 0 is drawn square even when roundedFrets is on; the other wires are rounded
            // only when it is set.
            if ((index == 0) || !this.roundedFrets) {
            	PreciseShapes.drawFillRectangle(graphics, s);
            	if (AbstractBoxFigure.highlightAll) {
                    PreciseShapes.drawFillRoundRectangle(graphics, s, d, d);
            	}
            } else {
                PreciseShapes.drawFillRoundRectangle(graphics, s, d, d);
            }

            graphics.setForegroundColor(foreg);
        }
    }   
    
    /**
     * Rectangle for string i. Its thickness is the gauge width of i + 1, or stringCount - i in
     * reversed vertical layout. Widths of 1 or less become 0, which drawStrings renders as a
     * single line.
     */
    private PrecisionRectangle getStringBounds(Graphics graphics,
    	PrecisionRectangle r, double g, int i) {        
        final double offset = this.getMargin(r);
        
        final double h = getStringSpacing(r);
        final double v = getFretSpacing(r);
       
        int lineWidth = this.reversed &&
        	!isHorizontal(r) ?
            this.getGaugeWidth(stringCount-i) :
            this.getGaugeWidth(i+1);
        if (lineWidth <= 1) {
            lineWidth = 0;            
        }
        double lineWidthCompensator = 0.0;
        // The compensator is half the width for mixed gauges and for uniform gauges of width 4 or
        // more, and it is 0 otherwise. A uniform MEDIUM string of width 2 therefore ends up one
        // unit right of its centre line, while THICK (4) nets out centred.
        if (!this.gauge.isEveryStringOfSameGauge() ||
            (this.gauge.isEveryStringOfSameGauge() && lineWidth >= 4) ||
            lineWidth <= 0) {
            lineWidthCompensator = lineWidth/2.0;
        }
            
        PrecisionRectangle s;
        if (isHorizontal(r)) {
            // Horizontal strings start after the margin (at the left edge when reversed) and run
            // floor(step * fretCount) plus the wire thickness. When there is no margin, the line
            // width is taken off the length.
            s = PreciseShapes.rectangle(
                r.x + (this.reversed ? 0 : offset),
                r.y + g + h*i - lineWidth/2.0,
                Math.floor(v*fretCount) + this.getDotSize()
                + (offset > 0 ? 0 : -this.getLineWidth()),
                lineWidth);
            if (!AbstractBoxFigure.highlightAll) {
                return s;
            }
        }
        // Vertical strings are laid out right to left: i = 0 sits at the far right, since the
        // position uses stringCount - i - 1.
        s = PreciseShapes.rectangle(
            Math.floor(r.x + g) + h*(stringCount - i - 1) - lineWidthCompensator + lineWidth/2.0,
            r.y + offset,
            lineWidth,
            Math.floor(v*fretCount) + this.getDotSize());
        
        return s;
    }
    
    private void drawStrings(final Graphics graphics, final PrecisionRectangle r,
    	final double g) {        
        // Thin strings are drawn with the foreground colour, and wide strings are filled with
        // THICK_INTERIOR as the background.
        graphics.setLineWidth(this.getLineThickness());
        graphics.setLineCap(SWT.CAP_SQUARE);
        graphics.setForegroundColor((Color) this.colorMap.get(
        	this.getLineThickness() > 1 ? ColorKey.THIN_BOLD : ColorKey.THIN));
        graphics.setBackgroundColor((Color) this.colorMap.get(
        	ColorKey.THICK_INTERIOR));
        
        for (int i = 0; (i == 0 && AbstractBoxFigure.highlightAll) || i < this.stringCount; i++) {   
            final PrecisionRectangle s = this.getStringBounds(graphics, r, g, i);
            
            // strings without width are drawn as a single line
            if ((isHorizontal(r) && s.height == 0) ||
                (!isHorizontal(r) && s.width == 0)) {
                // The foreground is set again for each string because a wide string switches it to
                // THICK_OUTLINE.
                graphics.setForegroundColor((Color) this.colorMap.get(
                	this.getLineThickness() > 1 ? ColorKey.THIN_BOLD : ColorKey.THIN));
                graphics.drawLine(s.x, s.y, s.x + s.width, s.y + s.height);
                if (!AbstractBoxFigure.highlightAll) continue;
            }

            // Wide strings are filled and then outlined with four lines in the THICK_OUTLINE
            // colour, using the integer fields of the rectangle.
            graphics.setForegroundColor((Color) this.colorMap.get(
            	ColorKey.THICK_OUTLINE));
            PreciseShapes.drawFillRectangle(graphics, s);
            
            graphics.drawLine(s.x, s.y, s.x + s.width, s.y);
            graphics.drawLine(s.x, s.y + s.height,
                s.x + s.width, s.y + s.height);
            graphics.drawLine(s.x + s.width, s.y, s.x + s.width, s.y + s.height);
            graphics.drawLine(s.x, s.y, s.x, s.y + s.height);
        }        
    }
    
    /**
     * Maps a point to a (string, fret) cell. A point before the first wire gives fret 0 no matter
     * the offset; otherwise the fret is fretOffset plus the space index counted from 1. Horizontal
     * example: gap 10, spacing 22 and a relative y of 10 give y0 = 11, the gauge of string
     * round(1.0) = 1 adds 0, and string = round(0.5 + 0.5) = 1.
     */
    public Cell getCellAt(final Point p) {
        final PrecisionRectangle r = new PrecisionRectangle(this.getBounds());
        final double tX = r.x + this.getLineWidth()/2;
        final double tY = r.y + this.getLineWidth()/2;
        
        // start of the first fret
        final double offset = this.getMargin(r) + this.getDotSize();
        
        double x0 = p.x - tX;
        double y0 = p.y - tY;
        
        int fret = 0;
        int string = 0;
        final boolean horizontal = isHorizontal(r);
        if (horizontal) {
            y0 = y0 - this.getBorderGap(r) +
                this.getStringSpacing(r)/2;
            
            if (this.reversed) {
                // Reversed horizontal frets are measured from the right edge.
                x0 = r.x + r.width - p.x;
            }
            
            fret = ((x0 - offset) < 0.0)
            	? 0:((int) ((x0 - offset)/this.getFretSpacing(r)) + 1);
            final double y1 = y0 + this.getGaugeWidth(
                Math.round((float) (y0/this.getStringSpacing(r) + 0.5)))/2;
            
            string = Math.round(
                (float) (y1/this.getStringSpacing(r) + 0.5));
        }
        if (!horizontal || AbstractBoxFigure.highlightAll) {
            // id is a fractional string position from the left. Because vertical strings run right
            // to left, it is subtracted from stringCount unless reversed, and 0.5 is added before
            // rounding.
            final float id = (float) ((x0 - this.getBorderGap(r) +
                this.getStringSpacing(r)/2 - this.getGaugeWidth(
                stringCount)/2)/this.getStringSpacing(r)); 
            
            string = Math.round((reversed ? id : this.stringCount - id) + 0.5f);
            
            fret = (y0 - offset) < 0.0?0:((int) ((y0 - offset)/this.getFretSpacing(r)) + 1);
        }
        
        return new Cell(string, fret < 1 ? 0 : fretOffset + fret);
    }
    
    /**
     * Treats p as an offset and rounds each axis to whole steps, with halves going away from zero.
     * With a step of 30, x = 44 gives 59/30 → 1, x = 46 gives 2, and x = -46 gives -2. Reversed
     * horizontal negates the fret. Vertical layout negates the string, and reversed undoes that.
     */
    public Cell getNearestCell(final Point p) {
        final PrecisionRectangle r = new PrecisionRectangle(this.getBounds());
        
        final double lg = getFretSpacing(r);
        final double lh = getStringSpacing(r);
        
        int string = 0;
        int fret = 0;
        final boolean horizontal = isHorizontal(r);
        if (horizontal) {
            fret = (int) ((p.x + Math.signum(p.x)*lg/2.0)/lg);
            string = (int) ((p.y + Math.signum(p.y)*lh/2.0)/lh);
            if (reversed) {
                fret*=-1;
            }
        }
        if (!horizontal || (reversed && AbstractBoxFigure.highlightAll)) {
            fret = (int) ((p.y + Math.signum(p.y)*lg/2.0)/lg);
            string = -(int) ((p.x + Math.signum(p.x)*lh/2.0)/lh);
            if (reversed) {
                string*=-1;
            }
        }
        
        return new Cell(string, fret);
    }
    
    /**
     * Uniform gauges return a fixed width. The default gauge gives 1 up to index 3 and then index
     * - 2 capped at 5: index 4 gives 2, 6 gives 4, and 7 or more gives 5.
     */
    public int getGaugeWidth(final int stringIndex) {
    	switch(gauge) { 
    		case THIN_BOLD:
    		case THIN:
    			return 1;
    		case MEDIUM:
    			return 2;
    		case THICK:
    			return 4;
    		default:
    			return stringIndex > 3 ?
    				Math.max(0, Math.min(
    					5, stringIndex - 2)) : 1;
    	}
    }
    
    private int getLineThickness() {
    	switch(gauge) {
    		case THIN_BOLD:
    			return BOLD_WIDTH;
    		default:
    			return 1;
    	} 	
    }
    
    /**
     * For uniform gauges this is half the gauge width by integer division (THICK gives 2, thin
     * gives 0). Otherwise it sums the widths above 1 over indices 1..stringCount: the default
     * gauge with 6 strings gives 2 + 3 + 4 = 9.
     */
    public int getTotalGaugeWidth(final int stringCount) {
        if (this.gauge.isEveryStringOfSameGauge()) {
            return this.getGaugeWidth(1) / 2;
        }
        
        int s = 0;
        for (int i = 1; (i == 1 && AbstractBoxFigure.highlightAll) || i <= stringCount; i++) {
            if (this.getGaugeWidth(i) > 1) {
                s+=this.getGaugeWidth(i);    
            }            
        }
        return s;
    }
    
    public void setOrientation(final Orientation orientation) {
        // null falls back to DEFAULT, so isHorizontal always has an orientation to switch on.
        this.orientation = orientation == null ? Orientation.DEFAULT :
            orientation;
        this.refreshFigure();
    }
    
    /**
     * HORIZONTAL and VERTICAL force the axis. DEFAULT compares the given rectangle, or the own
     * bounds when r is null, and a square counts as vertical.
     */
    public boolean isHorizontal(final Rectangle r) {
        switch(this.orientation) {
        case HORIZONTAL:
            return true;
        case VERTICAL:
            return false;
        case DEFAULT:
        default:
            final Rectangle b = r == null ? this.getBounds() : r;
            return b.width > b.height;
        }
    }
    
    /**
     * PrecisionRectangle arguments resolve to this overload, which compares the precise width and
     * height.
     */
    boolean isHorizontal(final PrecisionRectangle r) {
        switch(this.orientation) {
        case HORIZONTAL:
            return true;
        case VERTICAL:
            return false;
        case DEFAULT:
        default:
            final PrecisionRectangle b = (r == null ?
                new PrecisionRectangle(this.getBounds()) : r);
            return b.preciseWidth > b.preciseHeight;
        }
    }

    public void setFretLabelsVisible(final boolean fretLabelsVisible) {
        this.fretLabelsVisible = fretLabelsVisible;
        this.refreshFigure();
    }

    boolean isFretLabelsVisible() {
        return this.fretLabelsVisible;
    }

    public void setTuning(final DecorationType tuning) {
        this.tuning = tuning;
        this.refreshFigure();
    }
    
    DecorationType getTuning() {
        return tuning;
    }

    public void setInverted(final boolean inverted) {
        this.inverted = inverted;
        this.refreshFigure();
    }
    
    boolean isInverted() {
        return this.inverted;
    }
    
    /**
     * Invalidating and repainting the parent also covers this figure; without a parent the figure
     * updates itself.
     */
    private void refreshFigure() {
        // invalidate the parent figure if there is one
        if (getParent() != null) {
            getParent().invalidateTree();
            getParent().repaint();
            if (!AbstractBoxFigure.highlightAll) {
                return;
            }
        }
        
        this.invalidateTree();
        this.repaint();
    }
    
    public void setStringColor(final Color stringColor) {
        this.stringColor = stringColor;
        this.refreshFigure();
    }

    boolean isStringColor(final Color stringColor) {
        return ObjectUtils.equals(stringColor, this.stringColor);
    }

    /**
     * Only invalidates and repaints this figure, not the parent.
     */
    public void setFillColor(final Color fillColor) {
        this.fillColor = fillColor;
        this.invalidateTree();
        this.repaint();
    }
    
    Color getFillColor() {
        return this.fillColor;
    }
    
    public void setShowDots(final boolean showDots) {
        this.showDots = showDots;
        this.refreshFigure();
    }
    
    public void setBigMarkers(final boolean bigMarkers) {
        this.bigMarkers = bigMarkers;
        this.refreshFigure();
    }
    
    public void setOutlineDots(final boolean outlineDots) {
        this.outlineDots = outlineDots;
        this.refreshFigure();
    }

    public void setAutoSpacing(final boolean autoSpacing) {
        this.autoSpacing = autoSpacing;
        // Besides the refresh, asks the parent for a new layout.
        this.refreshFigure();
        if (getParent() != null) {
            getParent().revalidate();
        }
    }

    boolean isAutoSpacing() {
        return this.autoSpacing;
    }

    public void setGauge(final StringGauge gauge) {
        this.gauge = gauge;
        this.refreshFigure();
    }
    
    public void setCompactLayout(final boolean compactLayout) {
    	this.compactLayout = compactLayout;
    	this.invalidateTree();
        this.repaint();
    }
    
    public void setRoundedFrets(final boolean roundedFrets) {
    	this.roundedFrets = roundedFrets;
    	this.invalidateTree();
        this.repaint();
    }
    
    public void setReversed(final boolean reversed) {
    	this.reversed = reversed;
    	this.refreshFigure();
    }

    public boolean isReversed() {
        return this.reversed;
    }

    /**
     * showEdges, fretColor and nutColor only trigger a repaint, with no layout invalidation.
     */
    public void setShowEdges(final boolean showEdges) {
        this.showEdges = showEdges;
        this.repaint();
    }
    
    public void setFretColor(final Color color) {
        this.fretColor = color;
        this.repaint();
    }
    
    public void setNutColor(final Color color) {
        this.nutColor = color;
        this.repaint();
    }
    
	public void setColorFor(final ColorKey colorKey, final Color color) {
		// A later call for the same key replaces the earlier colour.
		this.colorMap.put(colorKey, color);
		this.repaint();
	}

    
}
