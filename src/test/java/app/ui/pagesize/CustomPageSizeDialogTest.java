/*
 * Opens the custom page-size dialog on a 2 by 3 inch page and switches its unit by firing the
 * matching radio button. It checks that the size is converted at the default resolution, both in
 * the spinners and in the result built by okPressed.
 */
package app.ui.pagesize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import app.core.PageSize;
import app.core.Unit;

class CustomPageSizeDialogTest {

	@Test
	void changingTheUnitConvertsTheSizeAtTheDefaultDpi() {
		Shell shell = new Shell(Display.getDefault());
		CustomPageSizeDialog dialog = new CustomPageSizeDialog(shell, new PageSize(Unit.INCHES, 2, 3));
		dialog.create();
		// 2 in × 2.54 = 5.08 cm and 3 in × 2.54 = 7.62 cm.
		select(dialog.getShell(), Unit.CENTIMETRES);
		assertEquals(5.08, dialog.getSpinnerValue(dialog.widthSpinner), 1e-9);
		assertEquals(7.62, dialog.getSpinnerValue(dialog.heightSpinner), 1e-9);
		select(dialog.getShell(), Unit.PIXELS);
		// okPressed is called directly, so the result is built from the spinners' values without a
		// click on OK.
		dialog.okPressed();
		PageSize result = dialog.getResult();
		assertEquals(Unit.PIXELS, result.unit);
		// 192 px over 2 in and 288 px over 3 in give the default resolution of 96 dots per inch.
		assertEquals(192, result.width, 1e-9);
		assertEquals(288, result.height, 1e-9);
		shell.dispose();
	}

	/**
	 * Walks the control tree and selects every Button whose data is the unit itself, compared by
	 * identity; any other control is searched only if it is a Composite.
	 */
	private static void select(Control control, Unit unit) {
		if (control instanceof Button && control.getData() == unit) {
			((Button) control).setSelection(true);
			// setSelection sends no event, so the Selection event is sent by hand to let the
			// dialog react to the change of unit.
			control.notifyListeners(SWT.Selection, new Event());
		}
		else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				select(child, unit);
			}
		}
	}
}
