/*
 * Opens a colour dialog when the main window's button is pressed, then shows the chosen colour in
 * the label, both as the text colour and as the RGB's string form.
 */
package app.inspector.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

class ColorPickerListener implements SelectionListener
{
	final MainWindow window;
	private final Shell shell;
	private final Label label;
	private final Display display;

	ColorPickerListener(MainWindow window1, Shell shell, Label label, Display display)
	{
		window = window1;
		this.shell = shell;
		this.label = label;
		this.display = display;
	}

	/**
	 * Default selection is ignored; only a plain selection opens the dialog.
	 */
	public void widgetDefaultSelected(SelectionEvent event)
	{
	}

	public void widgetSelected(SelectionEvent event)
	{
		// A new dialog, parented to the shell, is made on each press.
		ColorDialog dialog = new ColorDialog(shell);
		RGB rgb = dialog.open();
		// The dialog returns null when cancelled
		if (rgb == null)
		{
			return;
		}
		label.setForeground(new Color(display, rgb));
		label.setText(rgb.toString());
	}

}
