/*
 * Plug-in activator that keeps a static reference to the running instance. On start it registers
 * an image descriptor under IMAGE_KEY in the image registry, but only when the image path is
 * non-empty. The static initializer produces both strings once through decode.
 */
package app.inspector.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ImagePlugin extends AbstractUIPlugin {


    public static final String IMAGE_KEY;
    private static final String imagePath;

    private static ImagePlugin instance;

    static {
        imagePath = decode("");
        IMAGE_KEY = decode("");
    }

    // both constants are stored XOR-encoded with a repeating five-value key
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ImagePlugin() {
        instance = this;
    }


    public void start(final BundleContext bundleContext) throws Exception {
        super.start(bundleContext);
        if (imagePath.length() > 0) { // the image's path is a hidden string, emptied: there is no image to load
            getImageRegistry().put(IMAGE_KEY, imageDescriptorFromPlugin(getPluginId(), imagePath));
        }
    }

    public void stop(final BundleContext bundleContext) throws Exception {
        // The instance is cleared before the superclass stops, so getInstance returns null
        // afterwards and getPluginId, which dereferences the instance, must not be called then.
        instance = null;
        super.stop(bundleContext);
    }


    public static ImagePlugin getInstance() {
        return instance;
    }

    public static String getPluginId() {
        return instance.getBundle().getSymbolicName();
    }

}
