package app.dot.editor.ui;

import org.eclipse.swt.SWT;

/**
 * Static switches read by the figures, locators and editor helpers of the diagram editor,
 * and the windowing system the editor runs on.
 */
public class Preferences {

	/** The windowing systems the cell editor locators tell apart. */
	public enum WindowingSystem {
		COCOA, WIN32, GTK, OTHER
	}

	public static boolean controlFlag;

	public static boolean useAlternateFont;

	public static boolean enlargeAlternateFont;

	public static boolean EDGE_LABELS_ENABLED;

	public static boolean useNewLayout;

	public static boolean useLocatorLayout;

	public static boolean tightGlyphSpacing;

	public static boolean shiftDirectDrawing;

	public static boolean reducedOpusOffset;

	public static boolean raiseMajorSymbol;

	public static boolean replaceCarriageReturns;

	public static boolean useLabelIndent;

	/** Major version of the operating system (e.g. 6 for Windows Vista and later). */
	public static int platformVersion = majorVersion(System.getProperty("os.version", ""));

	public static WindowingSystem getWindowingSystem() {
		String platform = SWT.getPlatform();
		if ("cocoa".equals(platform)) {
			return WindowingSystem.COCOA;
		}
		if ("win32".equals(platform)) {
			return WindowingSystem.WIN32;
		}
		if ("gtk".equals(platform)) {
			return WindowingSystem.GTK;
		}
		return WindowingSystem.OTHER;
	}

	private static int majorVersion(String version) {
		int end = 0;
		while (end < version.length() && Character.isDigit(version.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
	}
}
