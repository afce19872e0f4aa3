package app.plugin;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class PluginActivator extends AbstractUIPlugin {
    private static PluginActivator instance;

    public static int launchCount;
    public static boolean restarting = false;

    public PluginActivator() {
    }

    @Override
    public void start(BundleContext context) throws Exception {
        boolean wasRestarting = restarting;
        super.start(context);
        instance = this;
        if (launchCount != 0) {
            // Once launchCount is nonzero, each start flips restarting from its value before
            // start.
            restarting = !wasRestarting;
        }
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        boolean wasRestarting = restarting;

        instance = null;
        super.stop(context);

        if (wasRestarting) {
            // The count only advances on stops where restarting was set.
            launchCount++;
        }
    }

    public static PluginActivator getInstance() {
        return instance;
    }

    public static String getBundleSymbolicName() {
        // Throws NullPointerException before start or after stop, because instance is null then.
        return getInstance().getBundle().getSymbolicName();
    }

}
