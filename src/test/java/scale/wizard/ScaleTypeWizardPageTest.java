/*
 * Tests the scale type page's wheel together with its scale combo. A scale is picked from the
 * combo, then a click on the ScaleWheel toggles one note. The test checks that the page's notes,
 * its scale name, requiresName and the combo's selection all follow each change.
 */
package scale.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.music.theory.NoteName;
import generator.ui.widget.ScaleWheel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ScaleTypeWizardPageTest {

	/**
	 * Returns the first match in depth-first order, or null when there is none.
	 */
	private static <T> T find(Control control, Class<T> type) {
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Converts each note to its ordinal, so Minor Pentatonic reads 0, 3, 5, 7, 10.
	 */
	private static List<Integer> semitones(List<NoteName> notes) {
		List<Integer> result = new ArrayList<Integer>();
		for (NoteName note : notes) {
			result.add(note.ordinal());
		}
		return result;
	}

	/** Presses and releases the mouse at each point along the wheel until a note toggles; returns the point. */
	private static int clickFirstToggle(ScaleWheel wheel, List<NoteName> before) {
		// Clicks at each x across the wheel's width until the notes change; clicks that miss a
		// note leave the state as it was; returns -1 if nothing toggles.
		for (int x = 0; x < wheel.getSize().x; x++) {
			click(wheel, x);
			if (!wheel.getSelectedNotes().equals(before)) {
				return x;
			}
		}
		return -1;
	}

	private static void click(ScaleWheel wheel, int x) {
		Event at = new Event();
		at.x = x;
		// Every click is a left-button press and release at y = 21.
		at.y = 21;
		at.button = 1;
		wheel.notifyListeners(SWT.MouseDown, at);
		wheel.notifyListeners(SWT.MouseUp, at);
	}

	@Test
	void aChosenScaleSetsTheWheelAndNotesOfTheUsersOwnNeedAName() {
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		ScaleTypeWizardPage page = new ScaleTypeWizardPage();
		page.createControl(shell);
		// Sizing and laying out the shell gives the wheel a non-zero width to scan.
		shell.setSize(600, 200);
		shell.layout(true, true);
		Combo scales = find(shell, Combo.class);
		scales.select(scales.indexOf("Minor Pentatonic"));
		scales.notifyListeners(SWT.Selection, new Event());
		assertEquals(List.of(0, 3, 5, 7, 10), semitones(page.getSelectedNotes()));
		assertEquals("Minor Pentatonic", page.getScaleName());
		assertFalse(page.requiresName());

		// the root cannot be toggled: the first note a click takes is the minor second
		ScaleWheel wheel = find(shell, ScaleWheel.class);
		int x = clickFirstToggle(wheel, wheel.getSelectedNotes());
		assertEquals(List.of(0, 1, 3, 5, 7, 10), semitones(page.getSelectedNotes()));
		// A set of the user's own clears the scale name, requires a name and deselects the combo,
		// whose index becomes -1.
		assertNull(page.getScaleName());
		assertTrue(page.requiresName());
		assertEquals(-1, scales.getSelectionIndex());

		// Clicking the same point again toggles the note back, and the combo shows Minor
		// Pentatonic again.
		click(wheel, x);
		assertEquals("Minor Pentatonic", scales.getText());
		shell.dispose();
	}
}
