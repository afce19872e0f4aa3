/*
 * Drives the New Instrument wizard in a real dialog, using single clicks only. The test finds the
 * Nebula grid in each page's control tree and selects the row whose data is the guitar's category,
 * then the guitar itself. After each click it moves to the next page, and at the end it checks
 * that the details page holds a tuning of that same guitar.
 */
package app.instruments.wizard;

import static org.junit.jupiter.api.Assertions.assertSame;

import app.instrument.model.Tuning;
import app.tuning.model.CategoryRepository;
import app.tuning.model.Instrument;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

/** New Instrument, adding a tuning to an existing instrument. */
class NewInstrumentWizardTest {

	/**
	 * Searches depth first: a Grid is returned at once, a Composite's children are searched in
	 * order, and any other control has no children, so it gives null. A child that holds a grid is
	 * searched twice, once to find it and once to return it.
	 */
	private static Grid grid(Control control) {
		if (control instanceof Grid) {
			return (Grid) control;
		}
		for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
			if (grid(child) != null) {
				return grid(child);
			}
		}
		return null;
	}

	/** A single click on the row of <code>element</code>. */
	private static void click(Grid grid, Object element) {
		// Rows are matched by their data using identity, not equals; every matching row is
		// selected.
		for (TableItem row : grid.getItems()) {
			if (row.getData() == element) {
				grid.setSelection(row);
				Event event = new Event();
				event.item = row;
				// setSelection alone sends no Selection event, so the event is sent by hand with
				// the row as its item, as a real click would send it.
				grid.notifyListeners(SWT.Selection, event);
			}
		}
	}

	@Test
	void singleClicksOnACategoryAndAnInstrumentReachTheTuningPage() {
		Shell shell = new Shell(Display.getDefault());
		// The instrument of the library's default tuning is used, so the test needs no library
		// set-up of its own.
		Instrument guitar = CategoryRepository.getInstance().getDefaultTuning().getInstrument();
		NewInstrumentWizard wizard = new NewInstrumentWizard();
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.create();
		CategoryPage categories = (CategoryPage) wizard.getStartingPage();
		click(grid(categories.getControl()), guitar.getCategory());
		// getNextPage is asked only after the click, so the page that is shown depends on the
		// category just selected.
		dialog.showPage(categories.getNextPage()); // Next
		InstrumentPage instruments = (InstrumentPage) categories.getNextPage();
		click(grid(instruments.getControl()), guitar);
		dialog.showPage(instruments.getNextPage());

		// The instrument on the details page is a Tuning, and its instrument must be the very
		// guitar object that was clicked.
		assertSame(guitar, ((Tuning) ((InstrumentDetailsPage) instruments.getNextPage()).getInstrument()).getInstrument());
		dialog.close();
		shell.dispose();
	}
}
