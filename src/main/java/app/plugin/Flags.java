package app.plugin;

/**
 * A counter the generators share.
 */
public class Flags {
	public static int flag;

	private Flags() {
	}
}
