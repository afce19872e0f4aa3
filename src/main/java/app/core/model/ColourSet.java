/*
 * Lists the choices for a marker label, each with a plural description and a singular one, read
 * back through the two getters.
 */
package app.core.model;

/**
 * What a note marker's label shows.
 */
public enum ColourSet {
	NONE("None", "none"),
	NOTE_NAME("Note names", "Note name"),
	INTERVAL("Intervals", "Interval"),
	FINGERING("Fingerings", "Fingering"),
	CUSTOM("Custom labels", "Custom label");

	/**
	 * Plural form; descriptionSingular names one label.
	 */
	private final String description;
	private final String descriptionSingular;

	private ColourSet(String description, String descriptionSingular) {
		this.description = description;
		this.descriptionSingular = descriptionSingular;
	}

	public String getDescription() {
		return description;
	}

	public String getDescriptionSingular() {
		return descriptionSingular;
	}
}
