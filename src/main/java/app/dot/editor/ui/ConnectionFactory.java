/*
 * Maps each connection type to a draw2d figure: a ConnectionFigure for slurs, an
 * AnchoredConnectionFigure for either barre kind, a polyline with a polygon head at its target for
 * arrows, and a plain polyline for any other type.
 */
package app.dot.editor.ui;

import app.core.model.ConnectionType;
import app.diagram.figures.AnchoredConnectionFigure;
import app.diagram.figures.ConnectionFigure;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

/**
 * Builds the figure that draws a connection of a given type.
 */
public class ConnectionFactory {

	private ConnectionFactory() {
	}

	public static Connection createConnection(ConnectionType type) {
		switch (type) {
		case SLUR:
			return new ConnectionFigure();
		case BARRE:
		case ELLIPTICAL_BARRE:
			return new AnchoredConnectionFigure();
		case ARROW:
			PolylineConnection arrow = new PolylineConnection();
			arrow.setTargetDecoration(new PolygonDecoration());
			return arrow;
		default:
			return new PolylineConnection();
		}
	}
}
