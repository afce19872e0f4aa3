package app.core;

/**
 * Debug switch of the common dialogs.
 */
public class Settings {
	public static boolean debugMode;

	private Settings() {}
}
