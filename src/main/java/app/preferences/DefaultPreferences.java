package app.preferences;

import app.plugin.PluginActivator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The program's own preferences: the preference store of the application plug-in, read through
 * {@link StorePreferences}. The shared instance is made on first use, which must come after the plug-in has
 * started.
 */
public class DefaultPreferences extends StorePreferences {
	public static boolean enabled = false;

	/** The shared instance; null until first used. */
	static Preferences instance;

	DefaultPreferences( IPreferenceStore store ) {
		super( store );
	}

	public static Preferences instance() {
		if ( instance == null ) {
			instance = new DefaultPreferences( PluginActivator.getDefault().getPreferenceStore() );
		}
		return instance;
	}
}
