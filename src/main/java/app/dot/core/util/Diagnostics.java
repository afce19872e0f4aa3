package app.dot.core.util;

/**
 * Diagnostic switches of the figures, off unless a developer turns them on: one hides the
 * truncated-text marker, the other leaves out the board background.
 */
public class Diagnostics {

	public static boolean suppressed;

	public static boolean enabled;

	public static boolean isSuppressed() {
		return suppressed;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
