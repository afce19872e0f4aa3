/*
 * Base for the box-like markers painted on a note. It turns on antialiasing, sets a line width
 * from the figure width, strokes the subclass shape in a fill colour taken from its NoteFigure
 * owner, then hands the label to the painter that PainterSelector picks, with the theme's resource
 * manager. Label placement goes through a replaceable TextFigureLayout, which is
 * DefaultLabelLayout until setLabelLayout swaps it. The static highlightAll flag is shared by all
 * figures and is also read by OrthogonalRouter and ScaledLabelLayout.
 */
package app.diagram.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

import app.dot.editor.ui.ResourceManagerProvider;
import app.dot.model.DefaultFigureStyle;

public abstract class AbstractBoxFigure extends Shape {
   final protected PainterSelector painter;
   final protected NoteFigure owner;
   final protected boolean filled;

   /**
    * The owner supplies colours, text and parent checks, and the theme supplies the resource
    * manager used to paint the label. XOR drawing is switched off and the foreground is set to
    * white before any painting.
    */
   protected AbstractBoxFigure(final NoteFigure owner, final ResourceManagerProvider theme, final boolean filled) {
      super();
      this.owner = owner;
      this.theme = theme;
      this.filled = filled;
      labelLayout = new DefaultLabelLayout(this);
      painter = new PainterSelector();
      setForegroundColor(ColorConstants.white);
      setXOR(false);
   }

   protected final void setLabelLayout(final TextFigureLayout l) {
      labelLayout = l;
   }

   protected final TextFigureLayout getLabelLayout() {
      return labelLayout;
   }

   /**
    * Both label queries delegate to the current layout, so the default layout gives an offset of 0
    * and leaves the bounds as they are.
    */
   int getIndicatorOffset(final String labelText) {
      return labelLayout.measureBaseline(labelText);
   }

   Rectangle adjustBounds(final Rectangle labelBounds) {
      return labelLayout.computeBounds(labelBounds);
   }

   @Override
   public void paintFigure(final Graphics graphics) {
      graphics.setAntialias(SWT.ON);
      // Any exception from enabling text antialiasing is ignored, so painting continues with shape
      // antialiasing alone.
      try {
         graphics.setTextAntialias(SWT.ON);
      } catch (final Exception e) {
      }
      // The line width grows with the figure width but never drops below 2: a width of 36 gives 3
      // and a width of 20 gives 2. It is set on both the figure and the Graphics before Shape
      // paints, so fill and outline use the same width.
      setLineWidth(Math.max(2, getBounds().width / 12));
      graphics.setLineWidth(getLineWidth());
      super.paintFigure(graphics);
   }

   /**
    * Chooses the background colour. A filled figure takes its parent's background, and only when
    * highlightAll is set does the fill colour replace it. An unfilled figure always takes the fill
    * colour.
    */
   protected void fillShape(final Graphics graphics) {
      if (filled) {
         graphics.setBackgroundColor(owner.getParentBackground());
         if (!AbstractBoxFigure.highlightAll) {
            return;
         }
      }
      graphics.setBackgroundColor(getFillColor());
   }

   /**
    * Changes the flag only when it equals enable. After the call, isOpaque() is therefore the
    * inverse of enable and isTransparent() equals it, so toggleOpaque(true) makes the figure
    * transparent.
    */
   public void toggleOpaque(final boolean enable) {
      if (enable == isOpaque()) {
         setOpaque(!enable);
         repaint();
      }
   }

   public boolean isTransparent() {
      return !isOpaque();
   }

   // Draw2D 3.2's Shape is never opaque: the figure keeps its own flag
   private boolean opaque;

   @Override
   public void setOpaque(final boolean opaque) {
      this.opaque = opaque;
      repaint();
   }

   @Override
   public boolean isOpaque() {
      return opaque;
   }

   /**
    * The shape is stroked in the fill colour. The label is then drawn in that same colour for
    * filled figures, or otherwise in the colour given to setAltForegroundColor, which stays null
    * until that setter is called.
    */
   protected final void outlineShape(final Graphics graphics) {
      graphics.setForegroundColor(getFillColor());
      paintShape(graphics);
      graphics.setForegroundColor(filled ? getFillColor() : altForegroundColor);
      paintLabel(graphics);
   }

   protected abstract void paintShape(Graphics graphics);

   private void paintLabel(final Graphics graphics) {
      if (shouldPaintLabel()) {
         painter.selectPainter(this).paint(graphics, this, theme.getResourceManager());
      }
   }

   protected boolean shouldPaintLabel() {
      return true;
   }

   protected boolean isFillEnabled() {
      return true;
   }

   /**
    * Under OVERRIDE_SINGLE_COLOUR, a colour set through setFillColor wins. Otherwise the order is:
    * the owner's fill colour when fills are enabled and the owner is in unison, then the parent
    * panel's fill colour when the owner sits on a FretboardFigure2, and last the owner's
    * foreground.
    */
   private Color getFillColor() {
      switch (owner.getStyleOption()) {
      case OVERRIDE_SINGLE_COLOUR:
         if (fillColor != null) {
            return fillColor;
         }
         break;
      }
      return (isFillEnabled() && owner.isUnison()) ? owner.getFillColor()
               : owner.getParent() instanceof FretboardFigure2 ? owner.getParentPanel().getFillColor() : owner.getForegroundColor();
   }

   public void setFillColor(final Color color) {
      fillColor = color;
   }

   public void setAltForegroundColor(final Color color) {
      altForegroundColor = color;
   }

   protected final boolean isInvertedEnabled() {
      return owner.isEmphasized();
   }

   /**
    * Reuses r as the result, giving it the figure bounds shrunk by 2 on every side, so 20x20 at
    * (0,0) becomes 16x16 at (2,2).
    */
   protected final Rectangle shrinkBoundsByTwo(Rectangle r) {
      r = r.setBounds(getBounds());
      return r.shrink(2, 2);
   }

   /**
    * Insets the bounds by the current Graphics line width on every side: with a width of 3, 40x40
    * at (0,0) becomes 34x34 at (3,3).
    */
   protected final Rectangle shrinkBoundsByLine(Rectangle r, final Graphics graphics) {
      // Draw2D 3.2: setBounds and shrink leave a PrecisionRectangle's precise fields; its constructor and crop set them
      r = r instanceof PrecisionRectangle ? new PrecisionRectangle(getBounds()) : r.setBounds(getBounds());
      return r.crop(new Insets(graphics.getLineWidth()));
   }

   /**
    * True only when the owner's parent is a FretboardFigure2 that reports these bounds as
    * horizontal; isOutsideParent returns the exact opposite.
    */
   protected boolean isOverlapping() {
      if ((owner.getParent() instanceof FretboardFigure2)
               && (((FretboardFigure2) owner.getParent()).isHorizontal(bounds))) {
         return true;
      }
      return false;
   }

   String getLabelString() {
      return owner.getModelText();
   }

   protected boolean isOutsideParent() {
      return !isOverlapping();
   }

   private TextFigureLayout labelLayout;
   private Color fillColor;
   private Color altForegroundColor;
   /**
    * Static, so one value is shared by every figure; it also changes how OrthogonalRouter routes
    * and which scale ScaledLabelLayout applies.
    */
   public static boolean highlightAll;
   private final ResourceManagerProvider theme;

   /**
    * A margin of 5 gives halves of 2.5, which shrinkPrecise rounds to 3 on each side.
    */
   protected void shrinkByHalf(final PrecisionRectangle rectangle, final double margin) {
      shrinkPrecise(rectangle, margin / 2.0, margin / 2.0);
   }

   /**
    * Each half is rounded to a whole number and then removed from both sides, so halves of 2.5
    * move the origin by 3 and cut the width and height by 6.
    */
   protected PrecisionRectangle shrinkPrecise(final PrecisionRectangle rectangle, final double halfWidth, final double halfHeight) {
      final double dx = Math.round(halfWidth);
      final double dy = Math.round(halfHeight);
      rectangle.setX(rectangle.preciseX + dx);
      rectangle.setWidth(rectangle.preciseWidth - (dx + dx));
      rectangle.setY(rectangle.preciseY + dy);
      rectangle.setHeight(rectangle.preciseHeight - (dy + dy));
      return rectangle;
   }

   /**
    * revalidate makes Draw2D lay the figure out again. The new style only takes effect at the next
    * setBounds call.
    */
   protected void setDefaultStyle(final DefaultFigureStyle defaultStyle) {
      this.defaultStyle = defaultStyle;
      revalidate();
   }

   protected DefaultFigureStyle getDefaultStyle() {
      return defaultStyle;
   }

   private DefaultFigureStyle defaultStyle = DefaultFigureStyle.DEFAULT;

   // a small marker is drawn at three quarters of its place, in the middle of it
   @Override
   public void setBounds(final Rectangle rect) {
      // The shrink is applied to a copy, so the caller's rectangle is left untouched: 40x24 at
      // (0,0) becomes 30x18 at (5,3).
      super.setBounds(defaultStyle == DefaultFigureStyle.SMALL ? new Rectangle(rect).shrink(rect.width / 8, rect.height / 8) : rect);
   }
}
