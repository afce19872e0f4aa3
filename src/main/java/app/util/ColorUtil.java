package app.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Shared, reference-counted colours for the figures: each {@link #getColor(RGB)} is
 * matched by a {@link #releaseColor(Color)}, and a colour is disposed when its last user lets go.
 */
public class ColorUtil {

	private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	private static final Map<RGB, Integer> counts = new HashMap<RGB, Integer>();

	public static synchronized Color getColor(RGB rgb) {
		if (rgb == null) {
			return null;
		}
		Color color = colors.get(rgb);
		if (color == null || color.isDisposed()) {
			color = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, color);
			counts.put(rgb, 0);
		}
		counts.put(rgb, counts.get(rgb) + 1);
		return color;
	}

	/** Lets go of a colour from {@link #getColor(RGB)}; colours this class did not make are left alone. */
	public static synchronized void releaseColor(Color color) {
		if (color == null || color.isDisposed()) {
			return;
		}
		RGB rgb = color.getRGB();
		if (colors.get(rgb) != color) {
			return;
		}
		int count = counts.get(rgb) - 1;
		if (count > 0) {
			counts.put(rgb, count);
		} else {
			colors.remove(rgb);
			counts.remove(rgb);
			color.dispose();
		}
	}

	public static Color create(RGB rgb) {
		return getColor(rgb);
	}

	public static void dispose(Color color) {
		releaseColor(color);
	}
}
