/*
 * Shares bold copies of fonts among tool figures and counts the references to each. acquire finds
 * or builds a bold font for the base font's first FontData and raises its count. release finds the
 * entry by font identity, lowers the count, and disposes the font once the count reaches zero.
 * Each acquire must be paired with exactly one release of the font it returned.
 */
package app.palette.tools;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

class FontCache {

	/**
	 * Maps the base font's first FontData to its entry, so base fonts with equal FontData share
	 * one bold font.
	 */
	private Hashtable fonts = new Hashtable();

	public void release(Font font) {
		Map.Entry removeKeyEntry = null;
		FontCacheEntry removeEntry = null;
		Iterator iterator = fonts.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			FontCacheEntry cacheEntry = (FontCacheEntry) entry.getValue();
			if (FontCacheEntry.getFont(cacheEntry) == font) {
				removeKeyEntry = entry;
				removeEntry = cacheEntry;
				break;
			}
		}
		FontCacheEntry.setRefCount(removeEntry, FontCacheEntry.getRefCount(removeEntry) - 1);

		if (FontCacheEntry.getRefCount(removeEntry) == 0) {
			font.dispose();
			fonts.remove(removeKeyEntry.getKey());
		}
	}

	public Font acquire(Font baseFont) {
		Object fontData = baseFont.getFontData()[0];
		FontCacheEntry cacheEntry = null;
		Object cachedEntry = fonts.get(fontData);
		if (cachedEntry == null) {
			cacheEntry = new FontCacheEntry();
			FontData[] redundantData = baseFont.getFontData();
			for (int i = 0; i < redundantData.length; i++) {
				redundantData[i].setStyle(SWT.BOLD);
			}
			// Display.getCurrent() gives a display only on the UI thread, so acquire has to be
			// called there.
			FontCacheEntry.setFont(cacheEntry, new Font(Display.getCurrent(), redundantData));

			fonts.put(fontData, cacheEntry);
		} else {
			cacheEntry = (FontCacheEntry) cachedEntry;
		}
		FontCacheEntry.setRefCount(cacheEntry, FontCacheEntry.getRefCount(cacheEntry) + 1);

		return FontCacheEntry.getFont(cacheEntry);
	}
}
