/*
 * Opens real SWT dialogs, finds their controls by walking the widget tree and drives them the way
 * a user would, by setting values and firing Selection events. The note label and print settings
 * dialogs open without blocking, so the tests go on once open returns. GridSizeAction opens its
 * dialog modally, so its checks run from a timer inside that dialog's event loop.
 */
package editor.actions;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.jupiter.api.Test;

class EditorDialogsTest {

	private final Display display = Display.getDefault();

	/**
	 * Depth-first, with each parent before its children, so get(0) is the first match in tree
	 * order; nested composites are searched as well.
	 */
	private static <T> List<T> find(Composite parent, Class<T> type, List<T> found) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				find((Composite) child, type, found);
			}
		}
		return found;
	}

	@Test
	void aNoteLabelOfMoreThanThreeCharactersCannotBeConfirmed() {
		NoteMarkerLabelDialog dialog = new NoteMarkerLabelDialog(null, "A");
		dialog.setBlockOnOpen(false);
		dialog.open();
		Text text = find(dialog.getShell(), Text.class, new ArrayList<Text>()).get(0);
		assertEquals("A", text.getText());
		// The OK button is the one whose data equals OK_ID, the button id that JFace dialogs store
		// on their buttons.
		Button ok = find(dialog.getShell(), Button.class, new ArrayList<Button>()).stream()
				.filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())).findFirst().get();
		// "Maj7" has four characters and disables OK; "m7" enables it again; firing Selection on
		// OK confirms the dialog, which then closes, so getShell returns null.
		text.setText("Maj7");
		assertFalse(ok.isEnabled());
		text.setText("m7");
		assertTrue(ok.isEnabled());
		ok.notifyListeners(SWT.Selection, null);
		assertEquals("m7", dialog.getLabel());
		assertNull(dialog.getShell(), "confirmed and closed");
	}

	@Test
	void theChosenPrintScalingStaysForTheNextPrint() {
		PrintSettingsDialog dialog = new PrintSettingsDialog(null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// The fit mode is static, so it outlasts each dialog instance; the button whose data is 3
		// is picked, and the last line restores 2 so later tests see the default.
		assertEquals(2, PrintSettingsDialog.getFitMode(), "fit to page by default");
		Button fitWidth = find(dialog.getShell(), Button.class, new ArrayList<Button>()).stream()
				.filter(b -> Integer.valueOf(3).equals(b.getData())).findFirst().get();
		// setSelection alone sends no event, so the listener is notified by hand.
		fitWidth.setSelection(true);
		fitWidth.notifyListeners(SWT.Selection, null);
		dialog.close();
		assertEquals(3, PrintSettingsDialog.getFitMode());
		PrintSettingsDialog again = new PrintSettingsDialog(null);
		again.setBlockOnOpen(false);
		again.open();
		assertTrue(find(again.getShell(), Button.class, new ArrayList<Button>()).stream()
				.filter(b -> Integer.valueOf(3).equals(b.getData())).findFirst().get().getSelection());
		again.close();
		PrintSettingsDialog.setFitMode(2);
	}

	@Test
	void theDialogStartsAtTheViewersGridSpacingAndSetsTheChosenOne() {
		Shell shell = new Shell(display);
		GraphicalViewer viewer = new GraphicalViewerImpl();
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(7, 9));
		// The site proxy answers only getShell and the editor proxy only getSite and the
		// GraphicalViewer adapter; every other call returns null.
		IWorkbenchPartSite site = (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPartSite.class }, (proxy, method, args) -> method.getName().equals("getShell") ? shell : null);
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("getSite") ? site
						: method.getName().equals("getAdapter") && args[0] == GraphicalViewer.class ? viewer : null);
		List<Integer> shown = new ArrayList<Integer>();
		// run opens the dialog modally and does not return until it closes, so this timer fires
		// inside its loop: it records the spinners' starting values, sets 20 and 30 and presses
		// OK.
		display.timerExec(300, () -> {
			Shell dialog = shell.getShells()[0];
			List<Spinner> spinners = find(dialog, Spinner.class, new ArrayList<Spinner>());
			for (Spinner spinner : spinners) {
				shown.add(spinner.getSelection());
			}
			spinners.get(0).setSelection(20);
			spinners.get(1).setSelection(30);
			find(dialog, Button.class, new ArrayList<Button>()).stream()
					.filter(b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())).findFirst().get()
					.notifyListeners(SWT.Selection, null);
		});
		new GridSizeAction(editor).run();
		// The 7 and 9 show that the dialog started from the viewer's spacing; afterwards the
		// viewer holds 20 by 30.
		assertEquals(Arrays.asList(7, 9), shown);
		assertEquals(new Dimension(20, 30), viewer.getProperty(SnapToGrid.PROPERTY_GRID_SPACING));
		shell.dispose();
	}
}
