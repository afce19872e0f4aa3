package app.model;

/**
 * How thick the strings are drawn.
 */
public enum StringGauge {
	DEFAULT("Default"), THIN("Thin"), THIN_BOLD("Thin and bold"), MEDIUM("Medium"), THICK("Thick");

	private final String description;

	private StringGauge(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/** True when all strings are drawn alike; the default gauge thickens the low strings. */
	public boolean isEveryStringOfSameGauge() {
		return this != DEFAULT;
	}
}
