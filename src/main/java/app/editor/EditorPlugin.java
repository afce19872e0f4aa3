package app.editor;

import app.serial.SerializerRegistry;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The diagram editor's plug-in: its preference store, log and image registry.
 */
public class EditorPlugin extends AbstractUIPlugin {

	private static EditorPlugin instance;

	public EditorPlugin() {
		instance = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
		new DeferredInvoker(this).run();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	/**
	 * The start work that needs the started bundle: documents are read with
	 * the bundle's class loader, which sees the model classes.
	 */
	static void runDeferred(EditorPlugin plugin) {
		SerializerRegistry.initialize(plugin.getClass().getClassLoader());
	}

	public static EditorPlugin getDefault() {
		return instance;
	}

	public static String getPluginId() {
		return instance.getBundle().getSymbolicName();
	}
}
