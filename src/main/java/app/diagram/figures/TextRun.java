/*
 * Immutable stretch of text in a single style. appendChar returns a new run and leaves this one
 * unchanged.
 */
package app.diagram.figures;

class TextRun {
   public final String text;

   public final TextStyle kind;

   public TextRun(char c, TextStyle style) {
      this.text = String.valueOf(c);
      this.kind = style;
   }

   TextRun(String s, TextStyle style) {
      this.text = s;
      this.kind = style;
   }

   public TextRun appendChar(char c) {
      return new TextRun(new StringBuilder(String.valueOf(this.text)).append(c).toString(), this.kind);
   }
}
