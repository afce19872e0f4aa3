package app.music.model;

/**
 * Gives the shared default context.
 */
public final class ContextFactory {
	private static final Context DEFAULT = new Context();

	private ContextFactory() {
	}

	public static Context defaultContext() {
		return DEFAULT;
	}
}
