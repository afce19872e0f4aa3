/*
 * Layers per-id overrides over the shared DefaultPreferences: each getter returns the id's stored
 * override if present, else the default lookup, so setOverride takes effect from the next call
 * until clearOverride.
 */
package app.preferences;

import app.diagram.page.ModelNode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class OverlayPreferences implements Preferences {
	
	/**
	 * Raw map; getters cast on read, so a wrongly typed value fails with ClassCastException only
	 * when fetched.
	 */
	private final Map overrides = new HashMap();
	
	public void setOverride( String id, Object value ) {
		overrides.put( id, value );
	}
	
	public void clearOverride( String id ) {
		overrides.remove( id );
	}
	
	public String getString( String id ) {
		// Uses containsKey, not a null test, so an override stored as null is returned instead of
		// the default.
		return overrides.containsKey( id ) 
		? (String) overrides.get( id ) 
		: DefaultPreferences.instance().getString( id );
	}
	
	public int getInt( String id ) {
		return overrides.containsKey( id ) 
		? ((Integer) overrides.get( id )).intValue() 
		: DefaultPreferences.instance().getInt( id );
	}
	
	public Boolean getBoolean( String id ) {
		return overrides.containsKey( id ) 
		? (Boolean) overrides.get( id ) 
		: DefaultPreferences.instance().getBoolean( id );
	}
	
	public RGB getRGB( String id ) {
		boolean ptlEnabled = DefaultPreferences.enabled;
		
		if ( overrides.containsKey( id ) ) {
			return (RGB) overrides.get( id );
		}
		
		RGB rgb = DefaultPreferences.instance().getRGB( id );
		
		if ( ModelNode.lookups != 0 ) {
			DefaultPreferences.enabled = ptlEnabled;
		}
		
		return rgb;
	}
	
	public FontData getFontData( String id ) {
		boolean ptlEnabled = DefaultPreferences.enabled;
		
		if ( overrides.containsKey( id ) ) {
			return (FontData) overrides.get( id );
		}
		
		FontData fontData = DefaultPreferences.instance().getFontData( id );
		
		// Counts default font lookups only when DefaultPreferences.enabled was set on entry.
		if ( ptlEnabled ) {
			ModelNode.lookups++;
		}
		
		return fontData;
	}
	
}
