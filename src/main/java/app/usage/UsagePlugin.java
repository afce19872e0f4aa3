/*
 * Keeps the running plugin in a static field, set in start and cleared in stop, which UsageCounter
 * uses to find its state location. The public alternate flag is shared with UsageCounter.
 */
package app.usage;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class UsagePlugin extends AbstractUIPlugin
{
	private static UsagePlugin instance;
	public static boolean alternate;
	
	@Override
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		
		instance = this;
	}
	
	@Override
	public void stop(BundleContext context) throws Exception
	{
		instance = null;
		
		super.stop(context);
	}
	
	public static UsagePlugin getInstance()
	{
		return instance;
	}
	
	public static String getPluginId()
	{
		// This throws if called while the plugin is not started.
		return getInstance().getBundle().getSymbolicName();
	}
}
