package app.core;

import org.eclipse.swt.graphics.Point;

/**
 * General utility methods used when dealing with high resolution displays.
 */
public class DpiUtil {
	
	private static final boolean enabled = false;

	private static final Point DEFAULT_DPI = new Point(96, 96);
	
	/**
	 * @return the default DPI value for the operating system.
	 */
	public static Point getDefaultDpi() {
		return DEFAULT_DPI;
	}
}
