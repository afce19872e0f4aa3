package app.inspector.ui;

/**
 * A selection helper that also holds the switch the bordered and text sections
 * share while they lay out and validate.
 */
public abstract class SectionFlags extends BaseSelection {

	public static boolean flag;
}
