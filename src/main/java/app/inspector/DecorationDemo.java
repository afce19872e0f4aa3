/*
 * Builds a shell holding a label and a bordered text field with a left-side ControlDecoration,
 * queues a DecorationFlasher on it, and runs the event loop until the shell closes. The static
 * flashEnabled flag picks the loop's first step and whether BasePropertySection.sharedCount is
 * incremented, and the flasher reads it and may invert it.
 */
package app.inspector;

import app.inspector.ui.BasePropertySection;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Small SWT application showing a text field with a flashing ControlDecoration.
 *
 */
public class DecorationDemo {

    /**
     * Read once when runDemo and DecorationFlasher.run start; the flasher may invert it after its
     * ten flashes.
     */
    public static boolean flashEnabled;

    /**
     * File extension of the program whose icon is used for the decoration, the decoration's description text and the
     * label text.
     */
    private static final String[] labels = new String[] {
            "". intern(),

            "". intern(),

            "". intern() };

    public static void runDemo(String[] aArgs) {
        final Display display = new Display();
        Shell sh = new Shell(display);
        sh.setBounds(300, 300, 300, 300);
        sh.setLayout(new FillLayout());

        Composite comp = new Composite(sh, SWT.NONE);

        GridLayoutFactory.swtDefaults().margins(25, 25).numColumns(2).applyTo(comp);

        new Label(comp, SWT.NONE).setText(labels[2]);

        final Text text = new Text(comp, SWT.BORDER | SWT.SINGLE);
        GridDataFactory.swtDefaults().indent(20, 0).applyTo(text);

        ControlDecoration d = new ControlDecoration(text, SWT.LEFT);
        // Uses the icon of the program registered for the extension on the local system, else the information icon.
        Program program = Program.findProgram(labels[0]);
        ImageData icon = program == null ? null : program.getImageData();
        // The system image is copied because SWT system images are shared and must not be
        // disposed; either way this image belongs to runDemo and is disposed on exit.
        Image image = icon != null ? new Image(display, icon)
                : new Image(display, display.getSystemImage(SWT.ICON_INFORMATION), SWT.IMAGE_COPY);
        d.setImage(image);
        d.setDescriptionText(labels[1]);

        // asyncExec defers the flasher until the loop below dispatches it, so it runs on the UI
        // thread after the shell opens.
        display.asyncExec(new DecorationFlasher(d));

        sh.open();
        // hasOpened alternates the loop between a disposal check (true) and one dispatch-or-sleep
        // step (false); with flashEnabled set, the first pass dispatches before checking.
        boolean hasOpened = !flashEnabled;
        if (flashEnabled) {
            BasePropertySection.sharedCount++;
        }
        while (true) {
            if (hasOpened) {
                if (!sh.isDisposed()) {
                    hasOpened = false;
                } else {
                    // Reached only once the shell is disposed.
                    display.dispose();
                    image.dispose();
                    return;
                }
            } else if (display.readAndDispatch()) {
                hasOpened = true;
            } else {
                display.sleep();
                hasOpened = true;
            }
        }
    }

}
