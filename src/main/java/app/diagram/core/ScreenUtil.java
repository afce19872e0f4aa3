package app.diagram.core;

import app.core.DpiUtil;

import org.eclipse.swt.graphics.Point;

/**
 * The resolution page sizes are converted at. It is the one the custom page size dialog converts with, so a
 * size entered there and the page built from it agree.
 */
public class ScreenUtil {
	private ScreenUtil() {
	}

	public static Point getDpi() {
		return DpiUtil.getDefaultDpi();
	}
}
