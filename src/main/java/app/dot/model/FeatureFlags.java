package app.dot.model;

/**
 * Optional drawing features, switched on by a system property named after the feature.
 */
public class FeatureFlags {

	private static final FeatureFlags INSTANCE = new FeatureFlags();

	public static FeatureFlags getInstance() {
		return INSTANCE;
	}

	public boolean isEnabled(String key) {
		return key != null && key.length() > 0 && Boolean.getBoolean(key);
	}
}
