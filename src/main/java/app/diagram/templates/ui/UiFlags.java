package app.diagram.templates.ui;

/**
 * A flag the template views share.
 */
public class UiFlags {

	public static boolean flag = false;

	private UiFlags() {
	}

}
