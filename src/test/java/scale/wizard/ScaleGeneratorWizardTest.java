/*
 * Runs the scale generator wizard in a real WizardDialog, from its first page to dots on a
 * fretboard. The plugin singleton is swapped by reflection for one whose dialog settings are fresh
 * and in-memory, so no stored choices leak in. Pages are filled by selecting combo items and
 * firing their events. After finish, createDots is executed on a separate stack and its result is
 * checked and undone.
 */
package scale.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.chords.model.DiagramModel;
import app.core.model.ScaleElement;
import app.dot.editor.ui.EditPartNode;
import app.dot.model.Cell;
import app.model.BarreNode;
import app.model.Note;
import generator.ui.GeneratorUiPlugin;
import generator.ui.ScaleGeneratorHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The scale generator from its first page to the markers on the fretboard. */
class ScaleGeneratorWizardTest {

	private final Shell shell = new Shell(Display.getDefault());

	/** The wizard's Next and Finish buttons. */
	private static class Dialog extends WizardDialog {
		Dialog(Shell shell, ScaleGeneratorWizard wizard) {
			super(shell, wizard);
		}

		void next() {
			nextPressed();
		}

		void finish() {
			finishPressed();
		}
	}

	@AfterEach
	void close() throws Exception {
		shell.dispose();
		// Sets the static instance back to null so the test plugin does not reach later tests.
		plugin(null);
	}

	private static void plugin(GeneratorUiPlugin plugin) throws Exception {
		Field instance = GeneratorUiPlugin.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, plugin);
	}

	/**
	 * Collects the control itself and then its descendants, depth-first, so get(0) is the first
	 * match in tree order.
	 */
	private static <T extends Control> List<T> all(Control control, Class<T> type, List<T> found) {
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			all(child, type, found);
		}
		return found;
	}

	private static void choose(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		// select does not notify listeners, so a Selection event is fired for the page to react.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void cMajorInCagedPositionOneGoesOnItsFretsOfTheSelectedFretboardAsOneUndoableStep() throws Exception {
		plugin(new GeneratorUiPlugin() {
			public IDialogSettings getDialogSettings() {
				return new DialogSettings("generator");
			}
		});
		Note fretboard = new Note();
		Map<ScaleElement, DiagramModel> elements =
				ScaleGeneratorHandler.elementsFor(new StructuredSelection(new EditPartNode(fretboard)));
		ScaleGeneratorWizard wizard = new ScaleGeneratorWizard(elements.keySet(), new CommandStack());
		Dialog dialog = new Dialog(shell, wizard);
		dialog.create();
		choose(all(wizard.getStartingPage().getControl(), Combo.class, new ArrayList<>()).get(0), "Ionian");
		// With only the scale chosen, Finish stays unavailable.
		assertFalse(wizard.canFinish(), "the options are still to be chosen");

		// Two Next presses reach the options page.
		dialog.next();
		dialog.next();
		Control options = dialog.getCurrentPage().getControl();
		List<Combo> combos = all(options, Combo.class, new ArrayList<>());
		choose(combos.get(0), "C");
		// The first button on the options page is the CAGED toggle, and the first item of the
		// second combo chooses the position.
		Button caged = all(options, Button.class, new ArrayList<>()).get(0);
		caged.setSelection(true);
		caged.notifyListeners(SWT.Selection, new Event());
		combos.get(1).select(0);
		combos.get(1).notifyListeners(SWT.Selection, new Event());
		assertTrue(wizard.canFinish());
		dialog.finish();

		CommandStack editor = new CommandStack();
		editor.execute(ScaleGeneratorHandler.createDots(elements));
		List<Cell> cells = new ArrayList<>();
		for (Object dot : fretboard.getDots()) {
			Cell cell = ((BarreNode) dot).getCell();
			// Every dot lies on frets 7 to 10 and is a note of C major; the test then expects 17
			// dots in all, including the one at (6, 8).
			assertTrue(cell.fret >= 7 && cell.fret <= 10, cell.toString());
			assertTrue(Arrays.asList(0, 2, 4, 5, 7, 9, 11).contains(fretboard.getStringSet().noteAt(cell).ordinal()));
			cells.add(cell);
		}
		assertEquals(17, cells.size());
		assertTrue(cells.contains(new Cell(6, 8)), "the root on the lowest string");
		editor.undo();
		assertTrue(fretboard.getDots().isEmpty());
	}
}
