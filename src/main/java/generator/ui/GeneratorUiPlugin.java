/*
 * Eclipse UI plug-in activator that stores the running instance on start and clears it on stop,
 * giving static access to it and to the bundle's symbolic name. getPluginId works only between
 * start and stop, because it dereferences the stored instance.
 */
package generator.ui;

import scale.wizard.ScaleTypeWizardPage;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class GeneratorUiPlugin extends AbstractUIPlugin {
	private static GeneratorUiPlugin instance;
	public static int startCount;

	@Override
	public void start(BundleContext context) throws Exception {
		final int count = startCount;
		super.start(context);
		instance = this;
		if (ScaleTypeWizardPage.counter != 0)
			startCount = count + 1;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		final int count = startCount;
		instance = null;
		super.stop(context);
		if (count != 0)
			ScaleTypeWizardPage.counter = ScaleTypeWizardPage.counter + 1;
	}

	public static GeneratorUiPlugin getInstance() {
		return instance;
	}

	public static String getPluginId() {
		return getInstance().getBundle().getSymbolicName();
	}
}
