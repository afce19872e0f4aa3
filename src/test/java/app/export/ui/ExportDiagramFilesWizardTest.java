/*
 * Checks that an empty entry, stored under an empty section and key in the export plug-in's dialog
 * settings, is not taken as a last export folder, so Finish still opens a file dialog. The
 * wizard's private selection is set reflectively to one DiagramFile proxy whose every method
 * returns null.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;

import app.diagram.DiagramFile;
import app.export.plugin.ExportPlugin;

import java.lang.reflect.Proxy;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ExportDiagramFilesWizardTest {

	@Test
	void aFileFilterStoredUnderTheSameEmptiedKeyIsNoLastFolder() throws Exception {
		Display display = Display.getDefault();
		DialogSettings settings = new DialogSettings("");
		settings.addNewSection("").put("", ""); // the picture dialog's (emptied) file filter, stored under the same names
		// The plug-in subclass only changes getDialogSettings, so that it hands out the prepared
		// settings.
		new ExportPlugin() {
			@Override
			public IDialogSettings getDialogSettings() {
				return settings;
			}
		};
		ExportDiagramFilesWizard wizard = new ExportDiagramFilesWizard();
		java.lang.reflect.Field selection = ExportDiagramFilesWizard.class.getDeclaredField("selection");
		selection.setAccessible(true);
		selection.set(wizard, new StructuredSelection(Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { DiagramFile.class }, (proxy, method, args) -> null)));
		Shell shell = new Shell(display);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		Runnable cancel = new Runnable() { // Esc, until the file dialog that Finish opens is closed
			public void run() {
				Event key = new Event();
				key.type = SWT.KeyDown;
				key.keyCode = SWT.ESC;
				display.post(key);
				key.type = SWT.KeyUp;
				display.post(key);
				// Rescheduling itself every 500 ms keeps posting Esc until the dialog is gone;
				// timerExec with -1 later cancels the pending run.
				display.timerExec(500, this);
			}
		};
		display.timerExec(500, cancel);
		assertFalse(wizard.performFinish(), "the file dialog opened and was cancelled");
		display.timerExec(-1, cancel);
		shell.dispose();
	}
}
