/*
 * Refreshes a section when a property change names keyName, unless the section's flag from
 * getFretboardFlag is set. While the refresh runs, the section is marked as pending through
 * setPendingRefresh.
 */
package a.c.l.marker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This listener refreshes the section when the watched property changes.
 */
class PropertyRefreshListener implements PropertyChangeListener {
    final AbstractEnharmonicSection section;

    PropertyRefreshListener(AbstractEnharmonicSection section) {
        this.section = section;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Both tests must pass: the event's property name must equal keyName, and the section's
        // flag must be false.
        if(keyName.equals(event.getPropertyName()) && !AbstractEnharmonicSection.getFretboardFlag(this.section)) {
            try {
                // The pending mark is set before refresh and cleared in finally, so an exception
                // thrown by refresh cannot leave it set.
                AbstractEnharmonicSection.setPendingRefresh(this.section, true);
                this.section.refresh();
            } finally {
                AbstractEnharmonicSection.setPendingRefresh(this.section, false);
            }

        }
    }

    private static final String keyName;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;
            switch(index % 5) {
            case 0:
                key = 120;
                break;
            case 1:
                key = 62;
                break;
            case 2:
                key = 34;
                break;
            case 3:
                key = 100;
                break;
            default:
                key = 76;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        keyName = (new String(chars)).intern();
    }
}
