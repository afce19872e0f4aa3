/*
 * Builds and runs a small stand-alone SWT window with a text field, a label and a button. The
 * button opens a colour dialog through ColorPickerListener, and the chosen colour recolours and
 * relabels the label. The constructor runs the event loop itself, so it returns only after the
 * shell closes and the display is disposed; main just constructs one.
 */
package app.inspector.ui;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class MainWindow
{
    /**
     * Texts decoded once at class load: index 0 is the label's text and index 1 the button's.
     */
    private static final String labels[];

	static
	{
		labels = (new String[] {
			decode(""), decode("")
		});
	}

	// Strings are stored XOR-encoded and decoded once when the class loads
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 98;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 114;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
	
    public MainWindow()
    {
        Display display = new Display();
        Shell shell = new Shell(display);
        // The shell is 300 by 200 pixels, with a single-column grid.
        shell.setSize(300, 200);
        shell.setLayout(new GridLayout());
        Composite container = new Composite(shell, 0);
        container.setLayout(new FormLayout());
        new Text(container, 2114);
        Label colourLabel = new Label(shell, 0);
        colourLabel.setText(labels[0]);
        // The label fills its grid cell and takes spare horizontal space but not spare vertical
        // space.
        GridDataFactory.fillDefaults().grab(true, false).applyTo(colourLabel);
        Composite container2 = new Composite(shell, 0);
        container2.setLayout(new FormLayout());
        Button okBtn = new Button(container2, 8388616);
        okBtn.setText(labels[1]);
        okBtn.addSelectionListener(new ColorPickerListener(this, shell, colourLabel, display));
        shell.open();
        shell.layout();
        // Dispatches pending events and sleeps when there are none, until the shell is closed.
        while (!shell.isDisposed())
        {
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
        // The display is disposed only after the loop ends, freeing its resources once the window
        // is gone.
        display.dispose();
    }

    public static void main(String args[])
    {
        new MainWindow();
    }

}
