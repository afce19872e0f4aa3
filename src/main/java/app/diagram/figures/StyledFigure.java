/*
 * Figure interface for applying a note style, a column index and a highlight state.
 */
package app.diagram.figures;

import app.dot.model.NoteStyle;
import org.eclipse.draw2d.IFigure;

public interface StyledFigure extends IFigure {
   void setNoteStyle(NoteStyle noteStyle);

   void setColumn(int i);

   void setHighlighted(boolean highlighted);
}
