package app.model;

/**
 * The parts of the strings that take a colour of their own, with the
 * preference that holds each default colour.
 */
public enum ModelElement {
	THIN("stringColourThin"), THIN_BOLD("stringColourThinBold"), THICK_OUTLINE("stringColourThickOutline"),
	THICK_INTERIOR("stringColourThickInterior");

	private final String preferenceKey;

	private ModelElement(String preferenceKey) {
		this.preferenceKey = preferenceKey;
	}

	public String getPreferenceKey() {
		return preferenceKey;
	}
}
