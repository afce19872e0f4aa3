/*
 * Reads preferences straight from a JFace IPreferenceStore given at construction, converting
 * stored strings to SWT RGB and FontData values on each call.
 */
package app.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class StorePreferences implements Preferences {
	
	private final IPreferenceStore store;
	
	public StorePreferences( IPreferenceStore store ) {
		this.store = store;
	}
	
	public final RGB getRGB( String id ) {
		// The colour is kept as a string and parsed by StringConverter on every call.
		return StringConverter.asRGB( store.getString( id ) );
	}
	
	public final FontData getFontData( String id ) {
		return PreferenceConverter.getFontData( store, id );
	}
	
	public Boolean getBoolean( String id ) {
		// The store's boolean is autoboxed, so this never returns null.
		return store.getBoolean( id );
	}
	
	public String getString( String id ) {
		return store.getString( id );
	}
	
	public int getInt( String id ) {
		return store.getInt( id );
	}
	
}
