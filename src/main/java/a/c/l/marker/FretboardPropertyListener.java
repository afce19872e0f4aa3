/*
 * Refreshes the root note section when the watched property changes, unless the section reports
 * updating. A pending flag is raised for the length of the refresh.
 */
package a.c.l.marker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This listener refreshes the section when the watched property changes.
 */
class FretboardPropertyListener implements PropertyChangeListener {
    final RootNoteSection section;

    FretboardPropertyListener(RootNoteSection section) {
        this.section = section;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if(keyName.equals(event.getPropertyName()) && !RootNoteSection.isUpdating(this.section)) {
            try {
                // try/finally lowers the pending flag even if refresh throws.
                RootNoteSection.setPendingFlag(this.section, true);
                this.section.refresh();
            } finally {
                RootNoteSection.setPendingFlag(this.section, false);
            }

        }
    }

    private static final String keyName;

    static {
        // The watched name is built once by XOR-ing each character with a key picked by its index
        // modulo 5, then interned.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;
            switch(index % 5) {
            case 0:
                key = 56;
                break;
            case 1:
                key = 107;
                break;
            case 2:
                key = 69;
                break;
            case 3:
                key = 2;
                break;
            default:
                key = 49;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        keyName = (new String(chars)).intern();
    }
}
