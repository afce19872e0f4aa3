package app.plugin;

import org.eclipse.core.runtime.ILog;

/**
 * Log helpers of the activator.
 */
public final class LogUtil {
  private LogUtil() {
  }

  /**
   * Called when the plug-in stops, while its log is still open. The program adds no listeners to its log, so there
   * is nothing of its own to take off; the platform closes the log with the bundle.
   */
  public static void release(ILog log) {
  }
}
