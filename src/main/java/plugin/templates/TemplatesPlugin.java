/*
 * Eclipse plug-in activator that exposes itself as a static singleton and owns the template
 * catalog. start publishes the instance and launches StartupTask on a new thread to create and
 * load the catalog; stop disposes the catalog, then clears the instance before stopping the
 * bundle.
 */
package plugin.templates;

import template.diagram.TemplateCatalog;
import template.element.GridTemplateBuilder;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class TemplatesPlugin extends Plugin {
	public static int startCount = 0;
	
	private static TemplatesPlugin instance;

	private TemplateCatalog catalog;

	public TemplatesPlugin() {
	} // ctor

	/**
	 * This method is called upon plug-in activation
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		int count = GridTemplateBuilder.launchCount;
		super.start(context);
		instance = this;
		// Set before the thread starts, so the task's getPluginId call sees it; Thread.start makes
		// earlier writes visible to the new thread.
		new Thread(new StartupTask(this)).start();
		if (count != 0) {
			startCount++;
		}
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		if (catalog != null) {
			catalog.dispose(getLog());
			catalog = null;
		}
		instance = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static TemplatesPlugin getDefault() {
		return instance;
	}

	/**
	 * Returns the plugin's id
	 */
	public static String getPluginId() {
		return getDefault().getBundle().getSymbolicName();
	}

	public TemplateRegistry getRegistry() {
		// Null until StartupTask assigns the catalog, and again after stop.
		return catalog;
	}

	static void setCatalog(TemplatesPlugin value, TemplateCatalog target) {
		value.catalog = target;
	}

	static TemplateCatalog getCatalog(TemplatesPlugin from) {
		return from.catalog;
	}

} // class
