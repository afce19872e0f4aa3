/*
 * Redraws an edit part's figure when one of three watched properties changes. The three names are
 * built once in the static block, and every event's property is compared against all of them. A
 * match invalidates the figure's whole subtree so its layout is worked out again, then repaints
 * it. Events for any other property are ignored.
 */
package app.dot.editor.ui;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

class PropertyRefreshListener implements IPropertyChangeListener {
    final EditPartNode editPart;
    private static final String[] propertyNames;

    static {
        String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        propertyNames = strings;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        // Each character is XORed with a key that repeats every five positions, picked by index
        // mod 5, and the result is interned so equal names share one String.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    PropertyRefreshListener(EditPartNode editPartNode) {
        super();
        this.editPart = editPartNode;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if (propertyNames[2].equals(event.getProperty()) || propertyNames[1].equals(event.getProperty()) || propertyNames[0].equals(event.getProperty())) {
            this.editPart.getFigure().invalidateTree();
            this.editPart.getFigure().repaint();
        }
    }
}
