/*
 * Checks how a shown fretboard's figure is laid out beside its fret numbers, with and without
 * them. The helper shows a board in a viewer on a real shell, sets the part's figure to the
 * board's location and size, and runs validation so layout is done before bounds are read. The
 * fret numbers are found among the siblings of the fretboard figure.
 */
package app.dot.editor.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.figures.FretNumberFigure;
import app.model.DecorationType;
import app.model.Note;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.GraphicalViewerImpl;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FretboardPartFigureTest {

	/**
	 * One shell per test instance, disposed after each test.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	/** The fretboard's part in a viewer, its figure laid out at the fretboard's bounds. */
	private EditPartNode shown(Note board) {
		GraphicalViewerImpl viewer = new GraphicalViewerImpl();
		viewer.createControl(shell);
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new DiagramPartFactory());
		viewer.setContents(board);
		EditPartNode fretboard = (EditPartNode) viewer.getContents();
		// The bounds must be set before performValidation, so that layout uses the board's own
		// size.
		fretboard.getFigure().setBounds(new Rectangle(board.getLocation(), board.getSize()));
		fretboard.getFigure().getUpdateManager().performValidation();
		return fretboard;
	}

	private static IFigure fretNumbersOf(EditPartNode fretboard) {
		// The fret numbers figure shares a parent with the fretboard figure. When it is not there,
		// null is returned.
		for (Object child : fretboard.getFretboardFigure().getParent().getChildren()) {
			if (child instanceof FretNumberFigure) {
				return (IFigure) child;
			}
		}
		return null;
	}

	@Test
	void theFretNumbersStandBesideTheBoardWhileTheFretboardShowsThem() {
		Note board = new Note();
		board.setInstrumentTuningVisible(false); // the note names measure themselves with the page's resources
		board.setLevelOneLabels(DecorationType.NONE);
		EditPartNode fretboard = shown(board);
		assertFalse(fretNumbersOf(fretboard).getBounds().isEmpty());
		// Fret numbers that are shown must take some room of their own and must not overlap the
		// fretboard.
		assertFalse(fretNumbersOf(fretboard).getBounds().intersects(fretboard.getFretboardFigure().getBounds()));

		board.setShowingFretNumbers(false);
		// The board is shown again in a new viewer, so its parts are rebuilt with the numbers
		// hidden.
		fretboard = shown(board);
		assertTrue(fretNumbersOf(fretboard).getBounds().isEmpty());
		// With the numbers hidden, the fretboard fills its parent's whole client area.
		assertEquals(fretboard.getFretboardFigure().getParent().getClientArea(), fretboard.getFretboardFigure().getBounds());
	}
}
