package app.diagram;

import app.diagram.library.LibraryManager;
import app.library.DiagramNode;

/**
 * Where the diagrams are found: the root of the diagram library.
 */
public class DiagramRegistry {

	public static DiagramNode getRoot() {
		return (DiagramNode) LibraryManager.getDefault();
	}
}
