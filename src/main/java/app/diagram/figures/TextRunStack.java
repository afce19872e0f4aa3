/*
 * Splits a stream of styled characters into runs of equal style, kept in order on a stack, and
 * reports whether every run has a given style.
 */
package app.diagram.figures;

import java.util.Iterator;
import java.util.Stack;

class TextRunStack {
   static final boolean ASSERTIONS_DISABLED = !StyledTextRenderer.class
         .desiredAssertionStatus();

   private final Stack stack = new Stack();
   /**
    * Placeholder with a null style that is never pushed, so the first advance with any non-null
    * style opens a new run.
    */
   private TextRun current = new TextRun(null, null);

   public Iterator iterator() {
      return stack.iterator();
   }

   /**
    * When highlightAll is off, a style change pushes a new one-character run, and a repeated style
    * replaces the top run with a longer copy. For example, REGULAR a, REGULAR b, OPUS_TEXT c gives
    * the runs "ab" and "c".
    */
   public void advance(TextStyle style, char c) {
      if (style != current.kind) {
         current = new TextRun(c, style);
         stack.push(current);
         if (!AbstractBoxFigure.highlightAll) {
            return;
         }
      }
      current = ((TextRun) stack.pop()).appendChar(c);
      stack.push(current);
   }

   public boolean isRegular() {
      return allRunsMatch(TextStyle.REGULAR);
   }

   public boolean isOpusText() {
      return allRunsMatch(TextStyle.OPUS_TEXT);
   }

   /**
    * With highlightAll off, an empty stack returns true. The null-style check runs only when
    * assertions are enabled for StyledTextRenderer.
    */
   private boolean allRunsMatch(TextStyle style) {
      boolean checkFragment = AbstractBoxFigure.highlightAll;
      if (!ASSERTIONS_DISABLED && style == null) {
         throw new AssertionError();
      }
      Iterator iter = iterator();
      if (checkFragment) {
         // the first run is inspected without checking hasNext()
         if (((TextRun) iter.next()).kind != style) {
            return false;
         }
      }
      while (iter.hasNext()) {
         TextRun run = (TextRun) iter.next();
         if (run.kind != style) {
            return false;
         }
      }
      return true;
   }
}
