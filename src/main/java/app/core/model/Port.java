package app.core.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import app.model.Element;

/**
 * The root of every diagram model element: it reports its property changes to
 * listeners (figures, edit parts and property sections) and may belong to a
 * container that holds it as a port.
 */
public abstract class Port implements Serializable, Element {

	private static final long serialVersionUID = 1L;

	/** Listeners are not saved with the diagram. */
	private transient PropertyChangeSupport listeners;

	/** The container this element is a port of, if any. */
	private ContainerModel container;

	private PropertyChangeSupport listeners() {
		if (listeners == null) {
			listeners = new PropertyChangeSupport(this);
		}
		return listeners;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners().addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners().removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
		if (listeners != null) {
			listeners.firePropertyChange(property, oldValue, newValue);
		}
	}

	public ContainerModel getContainer() {
		return container;
	}

	public void setContainer(ContainerModel container) {
		this.container = container;
	}
}
