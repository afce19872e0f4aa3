/*
 * Standalone launcher that opens a 440 by 80 shell, centered on the primary monitor's client area,
 * with a ScaleWheel stretched over it by FillLayout. It runs the SWT event loop until the shell is
 * disposed, then disposes the display, and any Throwable is printed.
 */
package generator.ui.widget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ScaleWheelDemo {
	public static void main(String[] args) {
		boolean enabled = ScaleWheel.enabled;
		try {
			final Display display = new Display();
			final Shell shell = new Shell(display);
			shell.setLayout(new FillLayout());
			new ScaleWheel(shell, SWT.NONE);
			shell.setSize(440, 80);
			final Rectangle bounds = display.getPrimaryMonitor().getClientArea();
			shell.setLocation((bounds.width - shell.getSize().x) / 2, (bounds.height - shell.getSize().y) / 2);
			shell.open();
			while (enabled || !shell.isDisposed()) {
				enabled = false;
				if (!display.readAndDispatch())
					display.sleep();
			}
			display.dispose();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
