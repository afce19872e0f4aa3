/*
 * Reacts to property changes by matching the event's property name against three keys, then
 * refreshing either the whole section or only its decorations. When MarkerSection.guardFlag is
 * unset, a handled branch returns, so each event triggers at most one action. When the flag is
 * set, the remaining key checks still run. The three keys are built once, when the class loads.
 */
package a.c.l.marker;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Updates the section when one of its watched properties changes.
 */
class DotLabelPropertyListener implements PropertyChangeListener {
    final DotLabelOverrideSection section;

    DotLabelPropertyListener(DotLabelOverrideSection section) {
        this.section = section;
    }

    public void propertyChange(PropertyChangeEvent event) {
        // Read once per event. It decides whether a handled branch returns or lets the later key
        // checks run too.
        boolean guard = MarkerSection.guardFlag;
        if(propertyKeys[1].equals(event.getPropertyName())) {
            // A full refresh happens only while the section does not report updating. During an
            // update, or after a refresh with the guard set, control reaches the decoration
            // refresh below.
            if(!DotLabelOverrideSection.isUpdating(this.section)) {
                this.section.refresh();
                if(!guard) {
                    return;
                }
            }

            // Reached when the section is updating. With the guard unset this is the only action
            // for the event, for example an update-time change redraws decorations without
            // reloading the section.
            DotLabelOverrideSection.refreshDecorations(this.section);
            if(!guard) {
                return;
            }
        }

        // Handling for this key only redraws decorations and never calls refresh.
        if(propertyKeys[2].equals(event.getPropertyName())) {
            DotLabelOverrideSection.refreshDecorations(this.section);
            if(!guard) {
                return;
            }
        }

        if(propertyKeys[0].equals(event.getPropertyName())) {
            this.section.refresh();
        }

    }

    /**
     * Property names indexed 0 to 2. Index 0 leads to refresh, index 1 to refresh or a decoration
     * update, and index 2 to a decoration update.
     */
    private static final String[] propertyKeys;

    static {
        String[] keys = new String[3];

        // Each character is XOR-ed with a key chosen by its position modulo 5, cycling through
        // five fixed values. The same loop is repeated for each of the three names.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch(index % 5) {
            case 0:
                key = 73;
                break;
            case 1:
                key = 3;
                break;
            case 2:
                key = 40;
                break;
            case 3:
                key = 122;
                break;
            default:
                key = 43;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        // Interned, so the stored name is the canonical instance of that string. propertyChange
        // still compares with equals.
        keys[0] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            int key;
            switch(index % 5) {
            case 0:
                key = 73;
                break;
            case 1:
                key = 3;
                break;
            case 2:
                key = 40;
                break;
            case 3:
                key = 122;
                break;
            default:
                key = 43;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        keys[1] = (new String(chars)).intern();

        chars = "".toCharArray();
        length = chars.length;
        index = 0;
        while (index < length) {
            int key;
            switch(index % 5) {
            case 0:
                key = 73;
                break;
            case 1:
                key = 3;
                break;
            case 2:
                key = 40;
                break;
            case 3:
                key = 122;
                break;
            default:
                key = 43;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        keys[2] = (new String(chars)).intern();

        // The array is assigned to the static field only after all three entries are filled.
        propertyKeys = keys;
    }
}
