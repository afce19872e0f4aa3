package editor.figure.factory;

import app.diagram.figures.Orientation;
import editor.diagram.DiagramNode;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Creates fretboard cells whose strings run across the page (a row).
 */
public class RowCreationFactory implements CreationFactory {

	public Object getNewObject() {
		return new DiagramNode(Orientation.HORIZONTAL);
	}

	public Object getObjectType() {
		return DiagramNode.class;
	}

} // class
