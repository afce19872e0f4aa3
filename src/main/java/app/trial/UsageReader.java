package app.trial;

import app.plugin.PluginActivator;

/**
 * Reads the program's other usage measure, the launch count its activator keeps, for the usage tracker to compare
 * with its threshold.
 */
class UsageReader {

	int read() {
		return PluginActivator.launchCount;
	}
}
