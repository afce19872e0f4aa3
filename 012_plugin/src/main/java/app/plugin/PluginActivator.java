package app.plugin;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class PluginActivator extends Plugin {
  private static PluginActivator instance;
  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    instance = this;
  }
  @Override
  public void stop(BundleContext context) throws Exception {
    // Released before super.stop, while the bundle is still active.
    LogUtil.release(getLog());
    instance = null;
    super.stop(context);
  }
  public static PluginActivator getDefault() {
    return instance;
  }
  /**
   * Call only between start and stop; otherwise getDefault is null.
   */
  public static String getPluginId() {
    return getDefault().getBundle().getSymbolicName();
  }
}
