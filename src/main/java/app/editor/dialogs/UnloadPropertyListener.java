/*
 * Keeps a StickyCreationTool in step with one property. When that property changes, its new value
 * is parsed as a boolean and stored as the tool's sticky flag. The tool is then told to unload
 * after finishing only when it is not sticky.
 */
package app.editor.dialogs;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class UnloadPropertyListener implements IPropertyChangeListener {
  
    final StickyCreationTool owner;
    /**
     * Name of the only property acted on; events for any other property return at once.
     */
    private static final String WATCHED_PROPERTY = decode("");

    UnloadPropertyListener(StickyCreationTool info) {
        owner = info;
    }

    // Reverses the XOR masking of the embedded string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 77;
                break;
            case 1:
                key = 55;
                break;
            case 2:
                key = 68;
                break;
            case 3:
                key = 34;
                break;
            default:
                key = 75;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!WATCHED_PROPERTY.equals(evt.getProperty())) {
            return;
        } else { 
            // The new value must be a String. Boolean.valueOf gives true only for "true" in any
            // letter case, so null or any other text clears the sticky flag.
            StickyCreationTool.setSticky(owner, Boolean.valueOf((String) evt.getNewValue()).booleanValue());
            // The sticky flag is read back after being set, so unloading is its exact opposite: a
            // sticky tool is not unloaded when its operation finishes.
            owner.setUnloadWhenFinished(!StickyCreationTool.isSticky(owner));
        }
    }
}
