package app.common;

/**
 * Display settings of the wizards.
 */
public class Settings {

	/** Set where the platform draws widgets larger than usual. */
	public static boolean largeWidgets;
}
