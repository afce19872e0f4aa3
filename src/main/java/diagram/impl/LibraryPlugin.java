package diagram.impl;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the diagram library: gives the library its log and
 * plug-in id, and adapts its diagrams to their files while it runs.
 */
public class LibraryPlugin extends AbstractUIPlugin {

    private static LibraryPlugin instance;

    private final IAdapterFactory adapters = new DiagramAdapterFactory();

    public LibraryPlugin() {
        instance = this;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        instance = this;
        Platform.getAdapterManager().registerAdapters(adapters, DiagramImpl.class);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        Platform.getAdapterManager().unregisterAdapters(adapters);
        instance = null;
        super.stop(context);
    }

    public static LibraryPlugin getDefault() {
        return instance;
    }

    public static String getPluginId() {
        return instance.getBundle().getSymbolicName();
    }
}
