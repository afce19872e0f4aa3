package app.model;

/**
 * The size of a note marker, or of the open and muted string markers.
 */
public enum MarkerSize {
	SMALL("Small"), DEFAULT("Default");

	private final String description;

	private MarkerSize(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
