/*
 * Checks item ordering in two places. `CheckedItemSelectionWidget` must list checked items first
 * and move the selected row when its Up button is pressed. `OrderedListContentProvider` must
 * reorder items while keeping them inside the list's ends. `press` finds a button by its label
 * anywhere in the control tree and fires its selection listeners, so the test needs no references
 * to the widget's buttons.
 */
package app.checklist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import app.core.CommonMessages;

class CheckedItemSelectionWidgetTest {

	@Test
	void checkedItemsComeFirstAndUpMovesTheSelectedItem() {
		Shell shell = new Shell(Display.getDefault());
		// Checked "a" and "c" out of "a", "b", "c".
		CheckedItemSelectionWidget widget = new CheckedItemSelectionWidget(Arrays.asList("a", "c"),
				Arrays.asList("a", "b", "c"));
		widget.createControl(shell);
		// The checked items lead in their given order and the unchecked "b" follows: a, c, b.
		assertEquals(Arrays.asList("a", "c", "b"), widget.getAllItems());

		CheckedItemSelectionWidget.getViewer(widget).setSelection(new StructuredSelection("b"));
		press(shell, CommonMessages.ItemSelectionWidgetBuilder_buttonUp);
		// Drains the event queue so anything the press queued is handled before the checks.
		while (shell.getDisplay().readAndDispatch()) {
		}
		// "b" moves up past "c", and moving it leaves the checked set unchanged.
		assertEquals(Arrays.asList("a", "b", "c"), widget.getAllItems());
		assertEquals(Arrays.asList("a", "c"), widget.getCheckedItems());
		shell.dispose();
	}

	@Test
	void itemsMoveWithinTheListEnds() {
		OrderedListContentProvider provider = new OrderedListContentProvider(Arrays.asList("a", "b", "c", "d"));
		assertFalse(provider.canMoveUp(list("a")));
		assertFalse(provider.canMoveDown(list("d")));
		// Both items move one place down past "c": a, b, c, d becomes c, a, b, d.
		provider.moveDown(list("a", "b"));
		assertEquals(Arrays.asList("c", "a", "b", "d"), Arrays.asList(provider.getElements(null)));
		// "a" goes last: c, b, d, a.
		provider.moveToEnd(list("a"));
		assertEquals(Arrays.asList("c", "b", "d", "a"), Arrays.asList(provider.getElements(null)));
		// "a" and "d" are placed, in that order, before "c": a, d, c, b.
		provider.insertBefore(list("a", "d"), "c");
		assertEquals(Arrays.asList("a", "d", "c", "b"), Arrays.asList(provider.getElements(null)));
		// "a" is placed after "b": d, c, b, a.
		provider.insertAfter(list("a"), "b");
		assertEquals(Arrays.asList("d", "c", "b", "a"), Arrays.asList(provider.getElements(null)));
	}

	/**
	 * Returns a resizable copy rather than the fixed-size view that `Arrays.asList` gives.
	 */
	private static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	/**
	 * Walks the tree depth first and notifies every `Button` whose text equals `text` exactly. A
	 * `Button` is not a `Composite`, so the recursion stops at buttons.
	 */
	private static void press(Control control, String text) {
		if (control instanceof Button && text.equals(((Button) control).getText())) {
			control.notifyListeners(SWT.Selection, new Event());
		}
		else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				press(child, text);
			}
		}
	}
}
