package app.util;

import org.eclipse.swt.graphics.Color;

/**
 * Colour tests used by the figures to decide whether they paint their own background.
 */
public class ColorUtils {

	/** Perceived brightness, 0 (black) to 255 (white). */
	public static int getBrightness(Color color) {
		return (color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000;
	}

	public static boolean isDark(Color color) {
		return getBrightness(color) < 128;
	}

	public static boolean isTransparent(Color color) {
		return color == null || color.getAlpha() == 0;
	}
}
