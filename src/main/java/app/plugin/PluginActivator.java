/*
 * Starts and stops this bundle together with a fixed array of companion plug-in objects, passing
 * each the same bundle context. start records the singleton, then starts the companions in array
 * order; if one throws, the ones already started are stopped in reverse order and the error is
 * rethrown. stop stops every companion in reverse order, releases the log and clears the
 * singleton. The static accessors and logging helpers read the singleton, so they work only
 * between start and stop.
 */
package app.plugin;

import app.about.ErrorLogger;
import app.core.generator.ScaleActivator;
import app.editor.EditorPlugin;
import app.export.plugin.ExportPlugin;
import app.inspector.ui.ImagePlugin;
import app.instrument.ui.core.InstrumentsUiPlugin;
import app.diagram.templates.ui.TemplatesUiPlugin;
import app.usage.UsagePlugin;
import diagram.impl.LibraryPlugin;
import generator.ui.GeneratorUiPlugin;
import plugin.templates.TemplatesPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The bundle's activator. The program's other plug-in classes live in the same bundle: this one starts and stops
 * them with the same context, so that each one's getDefault/getPluginId works.
 */
public class PluginActivator extends AbstractUIPlugin {
  private static PluginActivator instance;

  public static int launchCount;
  public static boolean restarting = false;

  private final Plugin[] companions = { new ImagePlugin(), new UsagePlugin(), new LibraryPlugin(),
      new ErrorLogger(), new GeneratorUiPlugin(), new ScaleActivator(), new TemplatesPlugin(),
      new TemplatesUiPlugin(), new ExportPlugin(), new InstrumentsUiPlugin(), new EditorPlugin() };

  public PluginActivator() {
  }

  @Override
  public void start(BundleContext context) throws Exception {
    // Captured before super.start so the toggle below uses the value held on entry; while
    // launchCount is still zero, restarting is left unchanged.
    boolean wasRestarting = restarting;
    super.start(context);
    instance = this;
    if (launchCount != 0) {
      restarting = !wasRestarting;
    }
    // Counts the companions whose start returned, so a failure at index 3 stops indexes 2, 1 and
    // 0, and the companion that threw is not stopped.
    int started = 0;
    try {
      for (Plugin companion : companions) {
        companion.start(context);
        started++;
      }
    } catch (Exception e) {
      for (int i = started - 1; i >= 0; i--) {
        try {
          companions[i].stop(context);
        } catch (Exception stopError) {
          // Stop failures during rollback are attached to the original start error instead of
          // replacing it.
          e.addSuppressed(stopError);
        }
      }
      throw e;
    }
  }
  @Override
  public void stop(BundleContext context) throws Exception {
    // launchCount rises only when restarting was set on entry to stop.
    boolean wasRestarting = restarting;
    for (int i = companions.length - 1; i >= 0; i--) {
      companions[i].stop(context);
    }
    LogUtil.release(getLog());
    instance = null;
    super.stop(context);
    if (wasRestarting) {
      launchCount++;
    }
  }
  public static PluginActivator getDefault() {
    return instance;
  }
  public static PluginActivator getInstance() {
    return instance;
  }
  public static String getPluginId() {
    // Throws NullPointerException before start or after stop, because instance is null then.
    return getDefault().getBundle().getSymbolicName();
  }
  public static String getBundleSymbolicName() {
    return getInstance().getBundle().getSymbolicName();
  }
  /**
   * Logs an error and its cause to the plug-in's log.
   */
  public static void logError(String message, Throwable error) {
    getDefault().getLog().log(new Status(IStatus.ERROR, getPluginId(), message, error));
  }
  /**
   * Logs a message to the plug-in's log.
   */
  public static void log(String message) {
    getDefault().getLog().log(new Status(IStatus.INFO, getPluginId(), message));
  }
}
