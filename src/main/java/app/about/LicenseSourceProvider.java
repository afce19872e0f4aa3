/*
 * Publishes the license Config singleton under one source name. getCurrentState maps that name to
 * the current instance, and fireLicenseChanged notifies listeners with the same pair after a
 * license change. The name is built once in the static block by XORing each character with one of
 * five keys chosen by its index modulo 5.
 */
package app.about;

import java.util.HashMap;
import java.util.Map;

import app.trial.Config;

import org.eclipse.ui.AbstractSourceProvider;

public class LicenseSourceProvider extends AbstractSourceProvider {

	public final static String LICENSE_SOURCE_NAME;
	
	private final static String[] PROVIDED_SOURCE_NAMES;
	
	static {
		String CONSTANT = "";
		char[] SA = CONSTANT.toCharArray();
		// XOR-decode the string
		for (int i = 0; i < SA.length; i++) {
			char cr = SA[i];
			switch(i % 5) {
			case 0: cr ^= 96; break;
			case 1: cr ^= 12; break;
			case 2: cr ^= 67; break;
			case 3: cr ^= 109; break;
			default: cr ^= 103;
			}
			SA[i] = cr;
		}
		LICENSE_SOURCE_NAME = new String(SA).intern();
		PROVIDED_SOURCE_NAMES = new String[]{LICENSE_SOURCE_NAME};
	}

	public void dispose() {
		
	}

	/**
	 * A fresh map is built on each call, holding the current instance.
	 */
	public Map getCurrentState() {
		Map map = new HashMap();
        Object key1 = LICENSE_SOURCE_NAME;
        Config value1 = Config.getInstance();
        map.put(key1, value1);
        return map;
	}

	public void fireLicenseChanged() {
		// The first argument is the source priority that fireSourceChanged expects.
		fireSourceChanged(134217728, LICENSE_SOURCE_NAME, Config.getInstance());
	}

	public String[] getProvidedSourceNames() {
        return PROVIDED_SOURCE_NAMES;
	}

}
