/*
 * Callback for model changes: one method receives an Orientation and the other a FretboardFigure2
 * selection.
 */
package app.diagram.figures;

import app.diagram.figures.Orientation;

public interface ModelListener {

    void handleEvent(Orientation orientation);

    void handleSelection(FretboardFigure2 fretboard);
}
