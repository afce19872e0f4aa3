/*
 * Typed, read-only lookup of preference values keyed by string id, letting callers swap
 * implementations.
 */
package app.preferences;

import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public interface Preferences {
	Boolean getBoolean( String id );
	int getInt( String id );
	RGB getRGB( String id );
	String getString( String id );
	FontData getFontData( String id );
}
