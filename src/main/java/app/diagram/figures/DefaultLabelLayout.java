/*
 * Default TextFigureLayout: it returns label bounds unchanged and reports a baseline offset of
 * zero. It also gives subclasses helpers to fetch the owner's label text and to test that text for
 * marker characters. The text comes from the painter that PainterSelector picks for the owner, the
 * same painter that draws the label.
 */
package app.diagram.figures;

import org.eclipse.draw2d.geometry.Rectangle;

class DefaultLabelLayout implements TextFigureLayout {
   final AbstractBoxFigure owner;

   DefaultLabelLayout(final AbstractBoxFigure owner) {
      super();
      this.owner = owner;
   }

   public Rectangle computeBounds(final Rectangle labelBounds) {
      return labelBounds;
   }

   public int measureBaseline(final String label) {
      return 0;
   }

   /**
    * Asks the painter selected for the owner for its label, so the layouts measure the same text
    * that gets painted.
    */
   protected String getLabelText() {
      return owner.painter.selectPainter(owner).getLabel(owner);
   }

   /**
    * Each of these contains checks returns false for null text.
    */
   protected final boolean containsDelta(final String text) {
      return ((text != null) && text.contains(String.valueOf('\u0394')));
   }

   protected final boolean containsLetterB(final String text) {
      return ((text != null) && text.contains(String.valueOf('b')));
   }

   protected final boolean containsMarkerC(final String text) {
      return ((text != null) && text.contains(String.valueOf(DefaultLabelLayout.markers[1])));
   }

   protected final boolean containsHash(final String text) {
      return ((text != null) && text.contains(String.valueOf('#')));
   }

   protected final boolean containsMarkerE(final String text) {
      return ((text != null) && text.contains(String.valueOf(DefaultLabelLayout.markers[0])));
   }

   /**
    * True when any one of the five checks matches; null text matches none of them.
    */
   protected final boolean containsAnyMarker(final String text) {
      return (containsDelta(text) || containsLetterB(text) || containsMarkerC(text) || containsHash(text) || containsMarkerE(text));
   }

   // literals are stored XOR-encoded with a repeating five-step key
   private static String reveal(final String encoded) {
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         final int key;
         switch (i % 5) {
         case 0:
            key = 44;
            break;
         case 1:
            key = 32;
            break;
         case 2:
            key = 8;
            break;
         case 3:
            key = 2;
            break;
         default:
            key = 18;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      // The result is interned, so equal values share one String instance.
      return new String(chars).intern();
   }

   private static final String[] markers = { reveal(""), reveal("") };
}
