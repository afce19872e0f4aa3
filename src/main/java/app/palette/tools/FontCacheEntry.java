/*
 * Holds one cached bold font and the number of acquire calls not yet matched by a release;
 * FontCache reads and writes both fields only through these static accessors.
 */
package app.palette.tools;

import org.eclipse.swt.graphics.Font;

class FontCacheEntry {
	private int refCount;
	private Font font;

	static Font getFont(FontCacheEntry entry) {
		return entry.font;
	}

	static int getRefCount(FontCacheEntry entry) {
		return entry.refCount;
	}

	static void setRefCount(FontCacheEntry entry, int ref) {
		entry.refCount = ref;
	}

	static void setFont(FontCacheEntry entry, Font font) {
		entry.font = font;
	}
}
