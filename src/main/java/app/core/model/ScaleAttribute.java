package app.core.model;

import app.dot.model.Cell;

/**
 * A note marker of a scale element: its place, its value (the marker style)
 * and whether it marks the root.
 */
public class ScaleAttribute {
	private final Cell key;

	private Object value;

	private boolean isDefault;

	public ScaleAttribute(Cell key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Cell getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
