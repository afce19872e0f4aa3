package app.export.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the export wizard: gives it its log, dialog settings and plug-in id.
 */
public class ExportPlugin extends AbstractUIPlugin {

    private static ExportPlugin instance;

    public ExportPlugin() {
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

    public static ExportPlugin getDefault() {
        return instance;
    }

    public static String getPluginId() {
        return instance.getBundle().getSymbolicName();
    }
}
