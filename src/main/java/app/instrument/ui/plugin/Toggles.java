package app.instrument.ui.plugin;

/**
 * Switch shared by the instrument gallery's classes.
 */
public class Toggles {

	public static boolean enabled;
}
