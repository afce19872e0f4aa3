package app.diagram.ui.render;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

/**
 * Whether the current display can draw with advanced graphics (anti-aliasing, alpha, paths).
 */
public class GraphicsCapabilities {

	public static boolean isSupported() {
		Display display = Display.getCurrent();
		if (display == null) {
			return false;
		}
		GC gc = new GC(display);
		try {
			gc.setAdvanced(true);
			return gc.getAdvanced();
		} finally {
			gc.dispose();
		}
	}
}
