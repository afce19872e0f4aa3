/*
 * Covers page sizes in the inspector. The registry matches a size against its named papers and
 * marks any other size custom. The label provider names a matched paper, and the comparator orders
 * named papers before custom ones. The size section shows the selected page's paper in its combo,
 * applies another paper through its Apply button onto the given command stack, and follows that
 * stack's undo.
 */
package app.inspector.pages;

import static org.junit.jupiter.api.Assertions.*;

import app.common.PageSizeRegistry;
import app.core.PageSize;
import app.core.Unit;
import app.dot.editor.ui.ShownPage;

import java.util.List;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class PageSizesTest {

	@Test
	void aPageOfAPaperSizeShowsAsThatPaperAndOtherSizesAsCustom() {
		PageSizeRegistry registry = new PageSizeRegistry();
		// A size of 21 x 29.7 cm matches the registry's A4 entry, so it comes back not custom; 800
		// x 600 pixels matches none and comes back custom, with a description built from its
		// numbers and unit.
		PageSize a4 = registry.match(new PageSize(Unit.CENTIMETRES, 21.0, 29.7));
		assertFalse(a4.custom);
		assertEquals("A4", new ColourLabelProvider(null).getText(a4));
		PageSize own = registry.match(new PageSize(Unit.PIXELS, 800, 600));
		assertTrue(own.custom);
		assertEquals("800 x 600 Pixels", own.getDescription());
		ColourViewerComparator order = new ColourViewerComparator(null);
		// A lower category for the named paper puts it ahead of custom sizes when the viewer
		// sorts.
		assertTrue(order.category(a4) < order.category(own));
	}

	@Test
	void theSizeSectionShowsThePageAsItsPaperAppliesAnotherAndFollowsUndo() {
		Shell shell = new Shell(Display.getDefault());
		ShownPage shown = new ShownPage(shell);
		PageSizeSection section = new PageSizeSection();
		section.createControls(shell, null);
		CommandStack stack = new CommandStack();
		section.setCommandStack(stack);
		// The stack is set before the page is selected, so the command from Apply lands on the
		// stack that is undone below.
		shown.select(section, shown.page);
		section.refresh();
		ComboViewer sizes = PageSizeSection.getSizeCombo(section);
		assertEquals("A4", sizes.getCombo().getText(), "a page keeps its size in pixels, rounded");
		for (Object size : (List) sizes.getInput()) {
			if (((PageSize) size).name.equals("A5")) {
				sizes.setSelection(new StructuredSelection(size));
			}
		}
		// Notifying the Apply button's Selection listeners runs what a click runs: it pushes a
		// command that sets A5, and undo then brings the combo back to A4.
		PageSizeSection.getApplyButton(section).notifyListeners(SWT.Selection, new Event());
		assertEquals("A5", shown.page.getPage().name);
		stack.undo();
		assertEquals("A4", sizes.getCombo().getText());
		shell.dispose();
	}
}
