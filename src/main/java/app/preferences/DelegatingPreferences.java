/*
 * Answers every preference lookup by passing the id unchanged to the shared DefaultPreferences
 * instance, adding no state of its own.
 */
package app.preferences;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class DelegatingPreferences implements Preferences {
	/**
	 * Each getter calls DefaultPreferences.instance() anew, so it reads whatever instance that
	 * returns at lookup time.
	 */
	public String getString( String id ) {
		return DefaultPreferences.instance().getString( id );
	}
	
	public int getInt( String id ) {
		return DefaultPreferences.instance().getInt( id );
	}
	
	public Boolean getBoolean( String id ) {
		return DefaultPreferences.instance().getBoolean( id );
	}
	
	public RGB getRGB( String id ) {
		return DefaultPreferences.instance().getRGB( id );
	}
	
	public FontData getFontData( String id ) {
		return DefaultPreferences.instance().getFontData( id );
	}
	
}
