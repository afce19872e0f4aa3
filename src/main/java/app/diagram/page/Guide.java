/*
 * Holds a ruler guide's orientation, position and a map from each attached element to its
 * alignment, stored by XStream under the given aliases. attachPart records an element's alignment,
 * detaches it from any other guide of the same orientation, then points the element back at this
 * guide, while detachPart undoes both sides. Position changes and attachments are announced
 * through a lazily created listener support.
 */
package app.diagram.page;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A ruler guide. Elements attached to it keep their alignment (-1 top/left,
 * 0 centre, 1 bottom/right) to the guide when it moves.
 */
@XStreamAlias("guide")
public class Guide implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PROPERTY_CHILDREN = "children";
	public static final String PROPERTY_POSITION = "position";

	/**
	 * Transient, so it is null after deserialization; listeners() creates it on first use.
	 */
	private transient PropertyChangeSupport listeners;

	@XStreamAlias("horizontal")
	private boolean horizontal;
	@XStreamAlias("position")
	private int position;
	@XStreamAlias("map")
	private Map map = new HashMap();

	public Guide() {
	}

	public Guide(boolean horizontal) {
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		// Setting the same position fires nothing.
		if (this.position != position) {
			int old = this.position;
			this.position = position;
			listeners().firePropertyChange(PROPERTY_POSITION, old, position);
		}
	}

	/** The attached elements with their alignments. */
	public Map getMap() {
		return map;
	}

	public Collection getAttachedElements() {
		return map.keySet();
	}

	public int getAlignment(GuidedElement part) {
		Integer alignment = (Integer) map.get(part);
		// An element not in the map yields -2, outside the -1..1 alignment range.
		return alignment == null ? -2 : alignment.intValue();
	}

	public void attachPart(GuidedElement part, int alignment) {
		// Re-attaching with the same alignment returns without an event; a different alignment
		// overwrites the map entry and fires again.
		if (map.containsKey(part) && getAlignment(part) == alignment) {
			return;
		}
		map.put(part, Integer.valueOf(alignment));
		Guide old = horizontal ? part.getHorizontalGuide() : part.getVerticalGuide();
		// Skipping this guide matters: detaching from itself would remove the entry just put.
		if (old != null && old != this) {
			old.detachPart(part);
		}
		if (horizontal) {
			part.setHorizontalGuide(this);
		} else {
			part.setVerticalGuide(this);
		}
		// A null old value makes PropertyChangeSupport always deliver the event.
		listeners().firePropertyChange(PROPERTY_CHILDREN, null, part);
	}

	public void detachPart(GuidedElement part) {
		if (map.containsKey(part)) {
			map.remove(part);
			if (horizontal) {
				part.setHorizontalGuide(null);
			} else {
				part.setVerticalGuide(null);
			}
			listeners().firePropertyChange(PROPERTY_CHILDREN, part, null);
		}
	}
}
