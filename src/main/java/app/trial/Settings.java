package app.trial;

/**
 * Switches of the trial usage tracker. They stay at their defaults.
 */
public class Settings {
	private static Settings instance;

	public static boolean debug;

	private boolean enabled;

	private Settings() {}

	public static synchronized Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}

	/** Whether the tracker compares its count with the program's other usage measure. */
	public boolean isEnabled() {
		return enabled;
	}
}
