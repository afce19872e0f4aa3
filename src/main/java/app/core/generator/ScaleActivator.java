package app.core.generator;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the scale generator's model: its log and state area.
 */
public class ScaleActivator extends Plugin {
	private static ScaleActivator instance;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	public static ScaleActivator getInstance() {
		return instance;
	}

	public static String getPluginId() {
		return getInstance().getBundle().getSymbolicName();
	}
}
