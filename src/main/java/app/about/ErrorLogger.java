package app.about;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The common classes' plug-in: logs their errors, holds their state location, and anchors their images.
 * It lives in the application bundle, whose activator starts and stops it with the bundle's context.
 */
public class ErrorLogger extends Plugin {
	private static ErrorLogger instance;

	public static boolean enabled;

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

	public static ErrorLogger getInstance() {
		return instance;
	}

	/**
	 * Logs an error to the plug-in's log. Before the plug-in starts there is no log, and nothing is written.
	 */
	public static void logError(String message, Throwable exception) {
		if (instance != null) {
			instance.getLog().log(new Status(IStatus.ERROR, instance.getBundle().getSymbolicName(), message, exception));
		}
	}
}
