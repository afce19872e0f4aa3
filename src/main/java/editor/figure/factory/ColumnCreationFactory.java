package editor.figure.factory;

import app.diagram.figures.Orientation;
import editor.diagram.DiagramNode;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Creates fretboard cells whose strings run down the page (a column).
 */
public class ColumnCreationFactory implements CreationFactory {

	public Object getNewObject() {
		return new DiagramNode(Orientation.VERTICAL);
	}

	public Object getObjectType() {
		return DiagramNode.class;
	}

} // class
