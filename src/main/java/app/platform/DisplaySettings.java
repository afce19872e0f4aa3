package app.platform;

import org.eclipse.swt.SWT;

/**
 * Platform and layout switches the property sections read for their pixel offsets.
 * The platform fields are worked out from the running SWT; the layout switches stay
 * at their defaults (the standard, non-compact layout).
 */
public final class DisplaySettings {

	private static final String PLATFORM = SWT.getPlatform();

	public static final boolean isWindows = "win32".equals(PLATFORM);
	public static final boolean isMac = "cocoa".equals(PLATFORM);
	public static final boolean isLinux = "gtk".equals(PLATFORM);
	/** SWT of this version draws with GTK 3 only. */
	public static final boolean isGtk3 = isLinux;

	/** Major version of the operating system, 0 if unknown. */
	public static final int osMajorVersion = versionPart(0);
	/** Minor version of the operating system, 0 if unknown. */
	public static final int minorVersion = versionPart(1);
	public static final int osVersion = osMajorVersion;
	public static final boolean isNewerPlatform = isMac && osMajorVersion >= 10;

	public static boolean compact;
	public static boolean compactMode;
	public static boolean compactLayout;
	public static boolean adjustedLayout;
	public static boolean narrowLayout;
	public static boolean tightSpacing;
	public static boolean topAdjust;
	public static boolean wide;
	public static boolean large;
	public static boolean scaled;
	public static boolean tallFonts;
	public static boolean highResolution;
	public static boolean offsetButtons;
	public static boolean platformOffset;
	public static boolean indentCombos;
	public static boolean raiseCombos;
	public static boolean flushCheckboxes;
	public static int dpiLevel;
	public static int layoutLevel;

	private DisplaySettings() {
	}

	private static int versionPart(int index) {
		String[] parts = System.getProperty("os.version", "").split("[^0-9]+");
		try {
			return index < parts.length ? Integer.parseInt(parts[index]) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
