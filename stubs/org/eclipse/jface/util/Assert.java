/*
 * Stand-in for org.eclipse.jface.util.Assert of JFace 3.2, which later JFace releases dropped but
 * GEF 3.2 (ActionRegistry, ToolEntry, PaletteViewerProvider, GraphicalViewerImpl, ZoomManager)
 * still calls. Only the members GEF calls; the checks are those of org.eclipse.core.runtime.Assert.
 */
package org.eclipse.jface.util;

public final class Assert {

	private Assert() {
	}

	public static void isNotNull(Object object) {
		org.eclipse.core.runtime.Assert.isNotNull(object);
	}

	public static void isNotNull(Object object, String message) {
		org.eclipse.core.runtime.Assert.isNotNull(object, message);
	}

	public static boolean isTrue(boolean expression) {
		return org.eclipse.core.runtime.Assert.isTrue(expression);
	}

	public static boolean isTrue(boolean expression, String message) {
		return org.eclipse.core.runtime.Assert.isTrue(expression, message);
	}
}
