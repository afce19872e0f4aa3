package app.core.model;

import app.dot.model.Cell;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fretboard a scale is applied to: its note markers, the note the scale is
 * counted from, a value shown with it (its title) and the visible fret range:
 * the first fret shown (range min) and how many frets are shown (range max).
 * Listeners hear of every change by the property names below.
 */
public class ScaleElement {
	public static final String ATTRIBUTES = "attributes";
	public static final String DEFAULT_VALUE = "defaultValue";
	public static final String VALUE = "value";
	public static final String RANGE = "range";

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	private final ScaleDefinition definition;

	private final Map<Cell, ScaleAttribute> attributes = new LinkedHashMap<Cell, ScaleAttribute>();

	private Object defaultValue;

	private Object value;

	private int rangeMin = 1;

	private int rangeMax;

	public ScaleElement(ScaleDefinition definition) {
		this.definition = definition;
		this.rangeMax = definition.getFretboard().getLayout().getFretCount();
	}

	public ScaleDefinition getDefinition() {
		return definition;
	}

	/** A copy, so that commands may change the element while it is walked. */
	public Collection<ScaleAttribute> getAttributes() {
		return new ArrayList<ScaleAttribute>(attributes.values());
	}

	public ScaleAttribute getAttribute(Cell key) {
		return attributes.get(key);
	}

	public void addAttribute(ScaleAttribute attribute) {
		attributes.put(attribute.getKey(), attribute);
		listeners.firePropertyChange(ATTRIBUTES, null, attribute);
	}

	public void removeAttribute(ScaleAttribute attribute) {
		attributes.remove(attribute.getKey());
		listeners.firePropertyChange(ATTRIBUTES, attribute, null);
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		Object old = this.defaultValue;
		this.defaultValue = defaultValue;
		listeners.firePropertyChange(DEFAULT_VALUE, old, defaultValue);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		Object old = this.value;
		this.value = value;
		listeners.firePropertyChange(VALUE, old, value);
	}

	public int getRangeMin() {
		return rangeMin;
	}

	public void setRangeMin(int rangeMin) {
		this.rangeMin = rangeMin;
		listeners.firePropertyChange(RANGE, null, Integer.valueOf(rangeMin));
	}

	public int getRangeMax() {
		return rangeMax;
	}

	public void setRangeMax(int rangeMax) {
		this.rangeMax = rangeMax;
		listeners.firePropertyChange(RANGE, null, Integer.valueOf(rangeMax));
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}
}
