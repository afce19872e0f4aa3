package app.diagram.figures;

import app.model.Orientation;

public interface ModelListener {

    void handleEvent(Orientation orientation);

    void handleSelection(FretboardFigure2 fretboard);
}
