/*
 * Holds one shared DefaultSerializer created at class load; getSerializer always returns it, and
 * initialize hands it a class loader.
 */
package app.serial;

import app.codec.impl.DefaultSerializer;

public class SerializerRegistry {
	private static final DefaultSerializer registry = new DefaultSerializer();
	public static boolean enabled = false;
	
	private SerializerRegistry() {
	}
	
	public static Serializer getSerializer() {
		return registry;
	}
	
	public static void initialize( ClassLoader loader ) {
		registry.initialize( loader );
	}
	
}
