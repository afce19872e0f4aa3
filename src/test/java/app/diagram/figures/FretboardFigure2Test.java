/*
 * Checks how `FretboardFigure2` maps a point to a string and fret cell under each orientation,
 * first fret and reversal. It also checks that measuring one `StyledTextRenderer` does not change
 * another's size. `pointOn` places each probe at the middle of a slot using the board's own
 * spacing methods, so the checks hold whatever those spacings are.
 */
package app.diagram.figures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dot.model.Cell;

import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class FretboardFigure2Test {

	/** Six strings, five frets, fixed spacing: 300 x 130 board lying horizontally. */
	private FretboardFigure2 board(Orientation orientation, int firstFret) {
		FretboardFigure2 board = new FretboardFigure2(6, 5, firstFret);
		// Fixed spacing keeps the geometry independent of automatic sizing.
		board.setAutoSpacing(false);
		board.setOrientation(orientation);
		// A vertical board gets the same 130 × 300 area turned on its side.
		board.setBounds(orientation == Orientation.VERTICAL ? new Rectangle(0, 0, 130, 300) : new Rectangle(0, 0, 300, 130));
		return board;
	}

	private Point pointOn(FretboardFigure2 board, int stringIndex, int fret, boolean horizontal) {
		PrecisionRectangle r = new PrecisionRectangle(board.getBounds());
		// Offset across the strings: the border gap plus whole string spacings from the first
		// string line.
		double across = board.getBorderGap(r) + stringIndex * board.getStringSpacing(r);
		// Offset along the neck: the dot size plus (fret − 0.5) spacings, the middle of the fret's
		// slot. Fret 3 lies 2.5 spacings past the dot-size offset.
		double along = board.getDotSize() + (fret - 0.5) * board.getFretSpacing(r);
		// On a horizontal board "along" is x; on a vertical one it is y.
		return horizontal ? new Point(along, across) : new Point(across, along);
	}

	@Test
	void aPointMapsToTheStringAndFretSlotUnderIt() {
		FretboardFigure2 board = board(Orientation.HORIZONTAL, 1);
		// String index 2 is string 3, and slot 3 with first fret 1 is fret 3.
		Cell cell = board.getCellAt(pointOn(board, 2, 3, true));
		assertEquals(3, cell.string);
		assertEquals(3, cell.fret);
		// x = 2 lies before the first fret wire, so the cell is on the open string.
		assertEquals(0, board.getCellAt(new Point(2, 60)).fret, "before the first fret wire is the open string");
	}

	@Test
	void verticalBoardsCountStringsFromTheRightAndTheFirstFretShiftsColumns() {
		FretboardFigure2 board = board(Orientation.VERTICAL, 5);
		// On a vertical board index 0, the left string, is string 6. Slot 1 with first fret 5 is
		// fret 5.
		Cell cell = board.getCellAt(pointOn(board, 0, 1, false));
		assertEquals(6, cell.string);
		assertEquals(5, cell.fret);
		// Reversing flips the count, so the left string becomes string 1.
		board.setReversed(true);
		assertEquals(1, board.getCellAt(pointOn(board, 0, 1, false)).string);
	}

	@Test
	void theDefaultOrientationFollowsTheShape() {
		FretboardFigure2 board = board(Orientation.DEFAULT, 1);
		// A wider-than-tall area is horizontal, and a square one is not.
		assertTrue(board.isHorizontal(new Rectangle(0, 0, 300, 130)));
		assertFalse(board.isHorizontal(new Rectangle(0, 0, 130, 130)));
	}

	@Test
	void aLabelKeepsItsOwnSizeWhenAnotherLabelIsMeasured() {
		Font font = Display.getDefault().getSystemFont();
		StyledTextRenderer shortLabel = new StyledTextRenderer();
		StyledTextRenderer longLabel = new StyledTextRenderer();
		shortLabel.setText("1", false);
		// The short label's width is taken before the long label is measured with the same font.
		int width = shortLabel.measure(font, null).width;
		longLabel.setText("Root note", false);
		longLabel.measure(font, null);
		// Measuring the long label must not alter what the short one reports.
		assertEquals(width, shortLabel.measure(font, null).width);
	}
}
