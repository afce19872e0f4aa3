package app.diagram.figures;

import org.eclipse.draw2d.IFigure;

class FigureLookup {
	// Walks up from the given figure to the nearest NoteFigure; null if there is none.
	static NoteFigure findContainerAncestor(IFigure figure) {
		for (boolean c = !AbstractBoxFigure.highlightAll;; c = true) {
			if (c && (figure == null || figure instanceof NoteFigure)) {
				return (NoteFigure) figure;
			}
			figure = figure.getParent();
		}
	}
}
