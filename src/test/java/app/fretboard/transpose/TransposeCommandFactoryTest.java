/*
 * Builds transpose commands for one board with TransposeCommandFactory and checks how execute and
 * undo move its two notes and its starting fret; the first TransposeSettings argument is the shift
 * in frets.
 */
package app.fretboard.transpose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.Note;

import java.util.Collections;

import org.eclipse.gef.commands.Command;
import org.junit.jupiter.api.Test;

class TransposeCommandFactoryTest {

	@Test
	void transposingMovesEveryNoteShiftsTheBoardAndUndoPutsThemBack() throws Exception {
		Note board = new Note();
		board.setStartingFret(3);
		board.setMuteAndOpenStringAreaVisible(false);
		Barre low = new Barre();
		low.setCell(new Cell(6, 5));
		board.addDot(low);
		Barre high = new Barre();
		high.setCell(new Cell(1, 7));
		board.addDot(high);

		Command up = new TransposeCommandFactory(Collections.singleton(board))
				.setOptions(new TransposeSettings(2, null, true, false, false)).buildCommand();
		// A shift of +2 turns frets 5 and 7 into 7 and 9, and the starting fret 3 into 5.
		up.execute();
		assertEquals(new Cell(6, 7), low.getCell());
		assertEquals(new Cell(1, 9), high.getCell());
		assertEquals(5, board.getStartingFret());
		up.undo();
		assertEquals(new Cell(6, 5), low.getCell());
		assertEquals(new Cell(1, 7), high.getCell());
		assertEquals(3, board.getStartingFret());

		Command downToTheNut = new TransposeCommandFactory(Collections.singleton(board))
				.setOptions(new TransposeSettings(-5, null, true, false, false)).buildCommand();
		// A shift of -5 takes the note at fret 5 to 0; the starting fret stops at 1 instead of 3 -
		// 5 = -2, and the hidden open-string area is shown.
		downToTheNut.execute();
		assertEquals(0, low.getCell().fret);
		assertEquals(1, board.getStartingFret(), "the board starts at the first fret at the lowest");
		assertTrue(board.isMuteAndOpenStringAreaVisible(), "notes at the nut show the open-string area");
	}
}
