package app.instrument.ui.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the instrument library: its log, image registry and
 * state area (where the library is stored).
 */
public class InstrumentsUiPlugin extends AbstractUIPlugin {

	private static InstrumentsUiPlugin instance;

	public InstrumentsUiPlugin() {
		instance = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	public static InstrumentsUiPlugin getDefault() {
		return instance;
	}

	public static String getPluginId() {
		return instance.getBundle().getSymbolicName();
	}
}
