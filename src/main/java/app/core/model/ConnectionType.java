package app.core.model;

/**
 * The kind of a connection between two elements.
 */
public enum ConnectionType {
	LINE, ARROW, SLUR, BARRE, ELLIPTICAL_BARRE;

	/** Barres join note markers only. */
	public boolean isBarreType() {
		return this == BARRE || this == ELLIPTICAL_BARRE;
	}
}
