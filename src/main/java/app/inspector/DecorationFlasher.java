/*
 * Queued by DecorationDemo through asyncExec, so the whole loop runs inside one UI-thread call
 * with no events dispatched between flashes.
 */
package app.inspector;

import app.inspector.ui.BasePropertySection;

import org.eclipse.jface.fieldassist.ControlDecoration;

/**
 * Hides and shows the decoration ten times, then prints the elapsed time.
 */
class DecorationFlasher implements Runnable {

    private final ControlDecoration decoration;

    private final static String timingLabel = "". intern();

    DecorationFlasher(ControlDecoration aDecoration) {
        decoration = aDecoration;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        boolean flashEnabled = DecorationDemo.flashEnabled;
        // hasOpened alternates between a count check and one hide/show pair; either starting value
        // gives exactly ten pairs, e.g. starting false flashes first and then checks i=1.
        boolean hasOpened = !flashEnabled;
        long start = System.currentTimeMillis();
        int i = 0;
        while (true) {
            if (hasOpened) {
                if (i >= 10) {
                    System.out.println(timingLabel + (System.currentTimeMillis() - start));
                    // The shared flag flips, to the inverse of the value read at the start, only
                    // when BasePropertySection.sharedCount is nonzero.
                    if (BasePropertySection.sharedCount != 0) {
                        DecorationDemo.flashEnabled = !flashEnabled;
                    }
                    return;
                }
                hasOpened = false;
            } else {
                decoration.hide();
                decoration.show();
                i++;
                hasOpened = true;
            }
        }
    }

}
