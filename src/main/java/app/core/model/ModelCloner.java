package app.core.model;

import app.diagram.page.ElementCopier;
import app.diagram.page.ModelNode;

/**
 * Copies model elements for cloning and pasting, through their copy constructors.
 */
public class ModelCloner<T> {

	private final ElementCopier copier = new ElementCopier();

	public Object cloneElement(ElementModel2 element) {
		return copier.copyElement(element);
	}

	public Port clonePort(Port port) {
		return (Port) copy(port);
	}

	public Object copy(Object element) {
		return element instanceof ModelNode ? copier.copyElement((ModelNode) element) : null;
	}
}
