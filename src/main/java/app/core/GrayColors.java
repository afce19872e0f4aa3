/*
 * Five shared gray RGB values, ordered lightest to darkest by their components, readable by any
 * code referencing this interface.
 */
package app.core;

import org.eclipse.swt.graphics.RGB;

/**
 * Collects some common gray colors
 */
public interface GrayColors {
	public static RGB lightestGray = new RGB(209, 215, 225);
	public static RGB lightGray = new RGB(190, 190, 190);
	public static RGB mediumGray = new RGB(130, 130, 130);
	public static RGB darkGray = new RGB(112, 112, 112);
	public static RGB darkestGray = new RGB(90, 90, 90);
}
