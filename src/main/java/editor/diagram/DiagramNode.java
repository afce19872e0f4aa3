package editor.diagram;

import app.diagram.figures.Orientation;
import app.diagram.model.Shape;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

/**
 * A fretboard cell on a diagram page: its bounds on the page and the direction of its strings.
 */
public class DiagramNode implements Shape {

	private Point location = new Point();

	private Dimension size = new Dimension();

	private Orientation orientation;

	public DiagramNode(Orientation orientation) {
		this.orientation = orientation;
	} // ctor

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

} // class
