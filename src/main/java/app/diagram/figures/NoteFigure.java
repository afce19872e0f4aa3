/*
 * Panel for one note on a fretboard. It wraps a replaceable content box figure in the center of a
 * BorderLayout and keeps the note's model, label, annotation, display mode, style and colors,
 * which package-private getters expose. Each setter stores its value and then invalidates and
 * repaints either this figure or its parent. The color setters build the new SWT color before
 * disposing the old one. The label font is sized from the content's label layout, scaled by
 * preferences and settings, and rebuilt only when that size changes. Position queries read the
 * Cell from the parent's Placeable layout constraint, so the code expects a FretboardFigure2
 * parent.
 */
package app.diagram.figures;

import app.dot.editor.ui.Placeable;
import app.dot.editor.ui.ResourceManagerProvider;
import app.dot.model.ArrowShape;
import app.dot.model.Cell;
import app.model.DecorationType;
import app.dot.model.DefaultFigureStyle;
import app.chords.model.EdgeModel;
import app.dot.model.FeatureFlags;
import app.model.Fingerings;
import app.model.FigureStyle;
import app.model.Interval;
import app.dot.model.NoteModel;
import app.fretboard.model.Pitch;
import app.dot.model.format.text.TextFormat;
import app.util.ColorUtil;
import app.dot.editor.ui.Preferences;
import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Panel;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class NoteFigure extends Panel implements Tagged {
   /**
    * Center child that does the drawing. replaceContent swaps it and carries colors, default style
    * and font over to the new one.
    */
   private AbstractBoxFigure content;

   private Pitch noteSource;

   private EdgeModel settings;

   private FigureStyle styleOption = FigureStyle.DEFAULT;

   private Fingerings annotation;

   private String label;

   private DecorationType displayMode;

   private ResourceManagerProvider resourceManager;

   private Color labelColor;

   private Color fillColor;

   private Color outlineColor;

   private Color accentColor;

   private Color shadowColor;

   private boolean emphasized;

   /**
    * Size the current font was built for. It is null together with font until the first build, and
    * a mismatch makes updateFont rebuild the font.
    */
   private Integer cachedFontSize;

   /**
    * Comes from the provider's ResourceManager; this class never disposes it.
    */
   private Font font;

   /**
    * Passed to TextFormat when the model text is rendered.
    */
   private boolean useAlt;

   private NoteModel model;

   /**
    * Filled by the static initializer. Entry 0 is the feature-flag key checked for CUSTOM mode,
    * and entries 1 and 2 are the font names that updateFont chooses between based on
    * Preferences.useAlternateFont.
    */
   private static final String[] stringTable;

   public NoteFigure(EdgeModel settings,
         ResourceManagerProvider resourceManager) {
      this.setLayoutManager(new BorderLayout());
      this.settings = settings;
      this.resourceManager = resourceManager;
      // The factory picks the content figure from the settings and receives this figure and the
      // resource provider.
      this.content = ShapeFigureFactory.createFigure(settings, this,
            resourceManager);
      this.add(this.content, BorderLayout.CENTER);
      this.addFigureListener(new FigureMoveListener(this));
   }

   /**
    * A new anchor is built on every call from the current settings and content figure.
    */
   public ConnectionAnchor getAnchor() {
      return AnchorFactory.createAnchor(this.settings, this.content);
   }

   /**
    * The panel itself never paints a background.
    */
   public boolean isOpaque() {
      return false;
   }

   /**
    * True only when the parent shows fret labels and a model with a unison interval is set. The
    * parent is dereferenced first, so an unattached figure fails here.
    */
   boolean isUnison() {
      return getParentPanel().isFretLabelsVisible()
              && hasModel() && getModel().getInterval() == Interval.UNISON;
   }

   /**
    * The new color is created and the figure repainted before the old color is disposed. The other
    * color setters follow the same order.
    */
   public void setFillColor(RGB color) {
      Color swap = this.fillColor;
      this.fillColor = ColorUtil.create(color);
      invalidateTree();
      repaint();
      ColorUtil.dispose(swap);
   }

   Color getParentBackground() {
      return getParentPanel().getBackgroundColor();
   }

   Color getFillColor() {
      return this.fillColor;
   }

   /**
    * A mode that was never set is null and counts as having a mode, since only NONE returns false.
    */
   boolean hasDisplayMode() {
      return getDisplayMode() != DecorationType.NONE;
   }

   public void setDisplayMode(DecorationType mode) {
      this.displayMode = mode;
      invalidateTree();
      repaint();
   }

   DecorationType getDisplayMode() {
      return this.displayMode;
   }

   /**
    * Only CUSTOM is gated, by the feature flag in stringTable[0]; every other mode is visible. A
    * switch on a null displayMode throws NullPointerException.
    */
   boolean isVisibleForMode() {
      switch (this.displayMode) {
         case CUSTOM:
            return FeatureFlags.getInstance().isEnabled(stringTable[0]);
         default:
            return true;
      }
   }

   /**
    * True only when a parent panel exists and it reports isInverted.
    */
   boolean hasParentWithModel() {
      return getParentPanel() != null && getParentPanel().isInverted();
   }

   boolean hasModel() {
      return getModel() != null;
   }

   NoteModel getModel() {
      return model;
   }

   /**
    * Recomputes the font and refreshes only the direct parent, whereas setLabel and setAnnotation
    * refresh the grandparent.
    */
   public void setModel(NoteModel model) {
      this.model = model;
      updateFont();
      refreshParent(false);
   }

   public void setUseAlt(boolean useAlt) {
      this.useAlt = useAlt;
   }

   boolean isUseAlt() {
      return this.useAlt;
   }

   /**
    * Returns null when there is no model. The TextFormat is built from the current useAlt value
    * either way.
    */
   String getModelText() {
      TextFormat fmt = new TextFormat(isUseAlt());
      return hasModel() ? getModel().toString(fmt) : null;
   }

   boolean hasSettingsFlag() {
      return this.settings.isFlagged();
   }

   /**
    * True only when the current settings use the X arrow shape.
    */
   boolean isSpecialCase() {
      return ArrowShape.X == this.settings.getArrowShape();
   }

   boolean isInsideParent() {
      return testParentBounds(false);
   }

   boolean isOnParentEdge() {
      return testParentBounds(true);
   }

   /**
    * A fret counts when it lies in the range from offset plus one to offset plus count. Strict
    * mode also accepts fret 0 when the parent auto-spaces. For example, offset 2 and count 5
    * accept frets 3 through 7. Returns false without a parent; a parent of another type or with a
    * non-Placeable constraint makes a cast fail.
    */
   private boolean testParentBounds(boolean strict) {
      FretboardFigure2 parent = (FretboardFigure2) getParent();
      if (parent == null) {
         return false;
      }
      Cell cell = constraintOf(parent, this);
      return ((strict && cell.fret == 0 && parent.isAutoSpacing()) ||
              (cell.fret > parent.getFretOffset() &&
               cell.fret <= parent.getFretOffset() + parent.getFretCount()));
   }

   private static Cell constraintOf(IFigure parent, NoteFigure child) {
      return ((Placeable) parent.getLayoutManager().getConstraint(child))
            .getCell();
   }

   boolean hasSpecialContent() {
      return this.content instanceof SpecialContentFigure;
   }

   /**
    * False without a parent; otherwise compares the column of this figure's layout cell with idx.
    */
   boolean isAtColumn(int idx) {
      if (getParent() != null)
         return (constraintOf(getParent(), this)).column == idx;
      else
         return false;
   }

   /**
    * Returns -1 when either figure is unattached, and otherwise the absolute column gap, so
    * columns 2 and 5 give 3. The two figures may sit in different parents.
    */
   int distanceTo(NoteFigure other) {
      if (getParent() == null || other.getParent() == null) {
         return -1;
      }
      Cell mine = constraintOf(getParent(), this);
      Cell theirs = constraintOf(other.getParent(), other);
      return Math.abs(mine.column - theirs.column);
   }

   /**
    * Null when unattached; a parent of any other type throws ClassCastException.
    */
   FretboardFigure2 getParentPanel() {
      return (FretboardFigure2) getParent();
   }

   public void replaceContent(EdgeModel newSettings, Cell cell) {
      // The old content is removed from the children but stays referenced, so its default style
      // can still be read next.
      remove(this.content);
      DefaultFigureStyle style = this.content.getDefaultStyle();
      this.content = ShapeFigureFactory.createFigure(newSettings, this,
            resourceManager);
      this.content.setFillColor(this.outlineColor);
      this.content.setAltForegroundColor(this.labelColor);
      this.content.setDefaultStyle(style);
      this.content.setFont(this.font);
      // Evaluated from newSettings before this.settings is replaced, and the flag is set only for
      // notes on fret 0.
      setContentFlag(newSettings.isFlagged() && cell.fret == 0);
      this.settings = newSettings;
      // Runs after settings change because fontScale depends on settings.isFlagged().
      updateFont();
      this.add(this.content, BorderLayout.CENTER);
      invalidateTree();
      repaint();
   }

   static void refreshFontOf(NoteFigure figure) {
      figure.updateFont();
   }

   /**
    * Font size is half the label layout's height, at least 1, times fontScale. For example, height
    * 20 with scale 0.9 gives 9. A cached font is dropped only when the size changed, and a
    * computed size of 0 keeps the old font.
    */
   private void updateFont() {
      Rectangle bounds = this.content.getLabelLayout().computeBounds(getBounds());
      int fontSize = (int) (Math.max(1, bounds.height / 2) * fontScale());
      if (fontSize > 0 && this.font != null && this.cachedFontSize != null
            && this.cachedFontSize != fontSize) {
         this.font = null;
         this.cachedFontSize = null;
      }
      if (this.font == null) {
         // Style 0 for the alternate font and 1 otherwise, which are SWT NORMAL and BOLD.
         FontData data = new FontData(Preferences.useAlternateFont ? stringTable[1] : stringTable[2], fontSize, Preferences.useAlternateFont
               ? 0 : 1);

         FontDescriptor descriptor = FontDescriptor.createFrom(data);
         // The resource manager is asked for an existing font first and creates one only when none
         // is found.
         this.font = this.resourceManager.getResourceManager()
                                                 .find(descriptor);
         if (this.font == null) {
            this.font = this.resourceManager.getResourceManager()
                                            .createFont(descriptor);
         }
         this.cachedFontSize = Integer.valueOf(fontSize);
         // Only a freshly built font is pushed to the content.
         this.content.setFont(this.font);
      }
   }

   /**
    * With the alternate font the scale is 1.1 when enlarged and 0.95 otherwise. Without it the
    * scale is 0.74 for flagged settings and 0.9 for the rest.
    */
   private double fontScale() {
      return Preferences.useAlternateFont ? (Preferences.enlargeAlternateFont ? 1.1D : 0.95D)
                  : this.settings.isFlagged() ? 0.74D : 0.9D;
   }

   /**
    * The outline color is handed to the content as its fill color. A null color is ignored and the
    * old color stays.
    */
   public void setOutlineColor(RGB color) {
      Color swap = this.outlineColor;
      if (color != null) {
         this.outlineColor = ColorUtil.create(color);
         this.content.setFillColor(this.outlineColor);
         invalidateTree();
         repaint();
         ColorUtil.dispose(swap);
      }
   }

   public void setStyleOption(FigureStyle option) {
      this.styleOption = option;
      invalidateTree();
      repaint();
   }

   FigureStyle getStyleOption() {
      return this.styleOption;
   }

   public void setAccentColor(RGB color) {
      Color swap = this.accentColor;
      this.accentColor = ColorUtil.create(color);
      invalidateTree();
      repaint();
      ColorUtil.dispose(swap);
   }

   /**
    * Falls back to the parent panel's fill color while no accent color is set, which requires a
    * parent.
    */
   Color getAccentColorOrDefault() {
      if (this.accentColor == null) {
         return getParentPanel().getFillColor();
      }
      return this.accentColor;
   }

   public void setShadowColor(RGB color) {
      Color swap = this.shadowColor;
      this.shadowColor = ColorUtil.create(color);
      invalidateTree();
      repaint();
      ColorUtil.dispose(swap);
   }

   /**
    * Same fallback to the parent's fill color as the accent color.
    */
   Color getShadowColorOrDefault() {
      if (this.shadowColor == null) {
         return getParentPanel().getFillColor();
      }
      return this.shadowColor;
   }

   public void setLabelColor(RGB color) {
      Color swap = this.labelColor;
      this.labelColor = ColorUtil.create(color);
      // Pushed to the content as its alternate foreground color.
      this.content.setAltForegroundColor(this.labelColor);
      invalidateTree();
      repaint();
      ColorUtil.dispose(swap);
   }

   public void setEmphasized(boolean emphasized) {
      this.emphasized = emphasized;
      invalidateTree();
      repaint();
   }

   boolean isEmphasized() {
      return this.emphasized;
   }

   public void setAnnotation(Fingerings annotation) {
      this.annotation = annotation;
      refreshParent(true);
   }

   Fingerings getAnnotation() {
      return this.annotation;
   }

   public void setLabel(String label) {
      this.label = label;
      refreshParent(true);
   }

   String getLabelText() {
      return this.label;
   }

   public void setNoteSourceValue(Pitch pitch) {
      this.noteSource = pitch;
      updateFont();
      refreshParent(false);
   }

   /**
    * Does nothing when unattached. With includeGrandparent set, the parent's parent is invalidated
    * and repainted instead of the parent.
    */
   private void refreshParent(boolean includeGrandparent) {
      IFigure parent = getParent();
      if (parent != null) {
         if (includeGrandparent) {
            parent = parent.getParent();
         }
         parent.invalidateTree();
         parent.repaint();
      }
   }

   Pitch getNoteSource() {
      return this.noteSource;
   }

   public void setContentStyle(DefaultFigureStyle style) {
      this.content.setDefaultStyle(style);
   }

   /**
    * The flag mirrors the content's isTransparent state, and the toggle and repaint happen only
    * when the value changes.
    */
   public void setContentFlag(boolean flag) {
      if (flag == this.content.isTransparent()) {
         return;
      }
      this.content.toggleOpaque(flag);
      repaint();
   }

   public boolean isContentFlag() {
      return this.content.isTransparent();
   }

   static {
      // Runs once at class load; isVisibleForMode and updateFont read these entries.
      String[] localObject1 = new String[3];
      localObject1[0] = decode("");
      localObject1[1] = decode("");
      localObject1[2] = decode("");
      stringTable = localObject1;
   }

   // Undoes the XOR scrambling of the embedded string constants.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         // The key repeats every five characters and is chosen by the position modulo 5.
         switch (index % 5) {
            case 0:
               key = 106;
               break;
            case 1:
               key = 112;
               break;
            case 2:
               key = 95;
               break;
            case 3:
               key = 46;
               break;
            default:
               key = 36;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
         index++;
      }
      // Interned so that equal results share one String instance.
      return new String(chars).intern();
   }
}
