package app.core.model;

import app.diagram.page.ModelNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An element that holds other elements: its children, and ports that belong
 * to it without being placed on it.
 */
public abstract class ContainerModel extends ElementModel2 {

	private static final long serialVersionUID = 1L;

	public static final String PORTS_PROPERTY = "ports";

	private List ports;

	protected ContainerModel() {
	}

	protected ContainerModel(ContainerModel that) {
		super(that);
	}

	public abstract boolean addChild(ModelNode child);

	public abstract boolean removeChild(ModelNode child);

	public abstract List getUnmodifiableChildren();

	public Collection getPorts() {
		return ports == null ? new ArrayList() : new ArrayList(ports);
	}

	public void addPort(Port port) {
		if (ports == null) {
			ports = new ArrayList();
		}
		ports.add(port);
		port.setContainer(this);
		firePropertyChange(PORTS_PROPERTY, null, port);
	}

	/** Adds an element as a child; elements that are not page nodes are refused. */
	public boolean addElement(Port element) {
		return element instanceof ModelNode && addChild((ModelNode) element);
	}

	public boolean removeElement(Port element) {
		return element instanceof ModelNode && removeChild((ModelNode) element);
	}

	public Collection getElements() {
		return getUnmodifiableChildren();
	}
}
