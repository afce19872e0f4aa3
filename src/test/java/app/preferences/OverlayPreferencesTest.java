/*
 * Checks that OverlayPreferences answers from its own overrides first and otherwise falls back to
 * the shared DefaultPreferences instance. It also checks that DelegatingPreferences reads through
 * that instance afresh on each call.
 */
package app.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class OverlayPreferencesTest {

	@Test
	void overridesWinUntilClearedAndOtherwiseTheDefaultsAnswer() {
		PreferenceStore store = new PreferenceStore();
		store.setValue("title", "stored");
		store.setValue("size", 12);
		store.setValue("colour", "10,20,30");
		// The static instance is replaced by one over an in-memory store, so the later lookups
		// have known values; it stays set after the test.
		DefaultPreferences.instance = new DefaultPreferences(store);

		OverlayPreferences overlay = new OverlayPreferences();
		overlay.setOverride("title", "own");
		assertEquals("own", overlay.getString("title"));
		overlay.clearOverride("title");
		assertEquals("stored", overlay.getString("title"));
		// The colour is stored as a comma-separated string, and the fallback turns "10,20,30" into
		// an RGB.
		assertEquals(new RGB(10, 20, 30), overlay.getRGB("colour"));

		// an override stored as null still wins, and an int lookup of it fails
		overlay.setOverride("size", null);
		assertThrows(NullPointerException.class, () -> overlay.getInt("size"));

		// the delegate asks the current shared instance on every call
		DelegatingPreferences delegating = new DelegatingPreferences();
		assertEquals(12, delegating.getInt("size"));
		store.setValue("size", 14);
		// The delegate answers 12 and then 14 because it reads the store on each call rather than
		// keeping the first value.
		assertEquals(14, delegating.getInt("size"));
	}
}
