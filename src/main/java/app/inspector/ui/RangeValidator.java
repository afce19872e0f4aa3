/*
 * Checks integer text against an inclusive min..max range. It shows or hides a ControlDecoration
 * on each modification and vetoes typed characters that are not in allowedChars. Subclasses can
 * react to each outcome by overriding onValid and onInvalid.
 */
package app.inspector.ui;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * A simple validation function for int..int ranges.
 */
public class RangeValidator implements ModifyListener, VerifyListener {

    /**
     * It must be set through setDecoration before the first modify event, because modifyText calls
     * show or hide on it without a null check.
     */
    private ControlDecoration decoration;
    private final int minValue;
    private final int maxValue;

    /**
     * Both bounds are inclusive. For example, with min 1 and max 10, the values 1 and 10 pass
     * while 0 and 11 fail.
     */
    public RangeValidator(int min, int max) {

        this.minValue = min;
        this.maxValue = max;
    }

    public void setDecoration(ControlDecoration dec) {
        this.decoration = dec;
    }

    @Override
    public void modifyText(ModifyEvent event) {

        boolean flag = SectionFlags.flag;
        String text = ((Text) event.widget).getText();

        if(text.length() > 0)
        {
            // Text that is not a valid int, such as too many digits, throws NumberFormatException
            // out of this listener.
            int value = Integer.parseInt(text);
            if(value < minValue || value > maxValue)
            {
                decoration.show();
                onInvalid();

                if(!flag)
                    return;
            }

            // With the flag false, an in-range value ends here as valid, and an out-of-range value
            // has already returned as invalid.
            decoration.hide();
            onValid();

            if(!flag)
                return;
        }

        // An empty value is invalid.
        decoration.show();
        // An empty text always reaches this point and is reported as invalid.
        onInvalid();

    }

    // Allows subclass to do something else.
    protected void onValid() {
    }

    // Allows subclass to do something else.
    protected void onInvalid() {
    }

    @Override
    public void verifyText(VerifyEvent event) {
        // A single character missing from allowedChars vetoes the entire insertion, so a pasted
        // string with one such character is rejected as a whole.
        for(char c : event.text.toCharArray())
            if(allowedChars.indexOf(c) == -1)
                event.doit = false;
    }

    private static final String allowedChars;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] source = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = source;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 4;
                            break;
                        case 1:
                            key = 16;
                            break;
                        case 2:
                            key = 24;
                            break;
                        case 3:
                            key = 124;
                            break;
                        default:
                            key = 21;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if ((limit = limit) != 0) {
                        break;
                    }
                    target = source;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if ((limit = limit) <= index) {
                String s = new String(source).intern();
                int position = limit;
                allowedChars = s;
                break;
            }
            state = 0;
        }
    }
}
