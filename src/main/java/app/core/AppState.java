package app.core;

/**
 * Process-wide counters and flags shared by the common classes. They stay at their defaults.
 */
public class AppState {
	public static int counter;
	public static boolean enabled;
	public static int stateCounter;

	private AppState() {}
}
