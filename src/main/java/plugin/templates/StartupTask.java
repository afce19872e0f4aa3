/*
 * Loads the template catalog on the background thread that TemplatesPlugin.start launches. run
 * creates a TemplateCatalog, stores it in the plugin, then loads it, logging any failure as an
 * error instead of throwing; it then bumps GridTemplateBuilder.launchCount when
 * TemplatesPlugin.startCount is nonzero.
 */
package plugin.templates;

import template.diagram.TemplateCatalog;
import template.element.GridTemplateBuilder;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

class StartupTask implements Runnable {

	private static final String failureText = decode("");

	final TemplatesPlugin plugin;

	StartupTask(TemplatesPlugin value) {
		plugin = value;
	} // ctor

	/**
	 * Reverses the XOR encoding of the failure text.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 59;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 11;
				break;
			default:
				key = 14;
				break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	public void run() {
		int count = GridTemplateBuilder.launchCount;
		// Stored before load, so getRegistry returns this catalog while it is still loading.
		TemplatesPlugin.setCatalog(plugin, new TemplateCatalog());
		try {
			TemplatesPlugin.getCatalog(plugin).load();
		} catch (Exception e) {
			plugin.getLog().log(
				new Status(IStatus.ERROR, TemplatesPlugin.getPluginId(), failureText, e));
		}
		if (TemplatesPlugin.startCount != 0) {
			count++;
			GridTemplateBuilder.launchCount = count;
		}
	}

} // class
