package app.model;

/**
 * Where fret numbers are written: only the starting fret, or at each fret wire.
 */
public enum FretLabelMode {
	STARTING_FRET_ONLY("Starting fret only", "Show Starting Fret Number Only"),
	BY_FRETWIRE("By fret wire", "Show Fret Numbers by Fret Wires");

	/** The text shown in choices. */
	public final String description;

	/** The name of the command that chooses this mode. */
	public final String commandDescription;

	private FretLabelMode(String description, String commandDescription) {
		this.description = description;
		this.commandDescription = commandDescription;
	}
}
