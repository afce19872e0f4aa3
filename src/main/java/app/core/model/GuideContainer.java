/*
 * A serializable ruler that keeps its guides in a list and tells registered listeners, under the
 * children property, each time a guide is actually added or removed.
 */
package app.core.model;

import app.diagram.page.Guide;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A ruler holding guides of one orientation.
 */
@XStreamAlias("ruler")
public class GuideContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_CHILDREN = "children";

	/**
	 * Transient, so it is not serialized. listeners() creates it on first use, which also covers
	 * an instance read back with this field null.
	 */
	private transient PropertyChangeSupport listeners;

	@XStreamAlias("horizontal")
	private boolean horizontal;
	@XStreamAlias("guides")
	private List guides = new ArrayList();

	public GuideContainer(boolean horizontal) {
		this.horizontal = horizontal;
	}

	private PropertyChangeSupport listeners() {
		if (listeners == null) {
			listeners = new PropertyChangeSupport(this);
		}
		return listeners;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners().removePropertyChangeListener(listener);
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	/**
	 * The live list: changes made through it fire no event.
	 */
	public List getGuides() {
		return guides;
	}

	public void addGuide(Guide guide) {
		// A guide already present by equals is ignored and fires nothing. An add reports null as
		// the old value; a removal reports the guide as old and null as new.
		if (!guides.contains(guide)) {
			guides.add(guide);
			listeners().firePropertyChange(PROPERTY_CHILDREN, null, guide);
		}
	}

	public void removeGuide(Guide guide) {
		if (guides.remove(guide)) {
			listeners().firePropertyChange(PROPERTY_CHILDREN, guide, null);
		}
	}
}
