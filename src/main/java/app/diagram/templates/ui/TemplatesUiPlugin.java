package app.diagram.templates.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the template views and dialogs: gives them their log, dialog settings and plug-in id.
 */
public class TemplatesUiPlugin extends AbstractUIPlugin {

	private static TemplatesUiPlugin instance;

	public TemplatesUiPlugin() {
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

	public static TemplatesUiPlugin getDefault() {
		return instance;
	}

	public static String getPluginId() {
		return instance.getBundle().getSymbolicName();
	}

}
