package app.instrument.common;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Colours shared by their users: a colour is made on first request and
 * disposed when its last user releases it.
 */
public class ColorRegistry {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<RGB, Integer> users = new HashMap<>();

	public static synchronized Color getColor(RGB rgb) {
		Color color = colors.get(rgb);
		if (color == null) {
			color = new Color(rgb);
			colors.put(rgb, color);
		}
		users.merge(rgb, 1, Integer::sum);
		return color;
	}

	public static synchronized void releaseColor(Color color) {
		RGB rgb = color.getRGB();
		Integer count = users.get(rgb);
		if (count == null || colors.get(rgb) != color) {
			return;
		}
		if (count > 1) {
			users.put(rgb, count - 1);
		} else {
			users.remove(rgb);
			colors.remove(rgb).dispose();
		}
	}
}
