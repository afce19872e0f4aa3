package app.usage;

/**
 * Flag of the usage counter. It stays at its default.
 */
public class Flags {
	public static boolean enabled;

	private Flags() {}
}
