package diagram.impl;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the diagram library: gives the library its log and
 * plug-in id.
 */
public class LibraryPlugin extends AbstractUIPlugin {

    private static LibraryPlugin instance;

    public LibraryPlugin() {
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

    public static LibraryPlugin getDefault() {
        return instance;
    }

    public static String getPluginId() {
        return instance.getBundle().getSymbolicName();
    }
}
