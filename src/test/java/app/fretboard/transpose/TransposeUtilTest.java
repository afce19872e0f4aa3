/*
 * Checks TransposeUtil.getBaseFret over boards made from string and fret pairs.
 */
package app.fretboard.transpose;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.chords.model.DiagramModel;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.Note;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class TransposeUtilTest {

	/**
	 * The arguments come in pairs of string then fret: board(6, 5, 1, 7) puts notes at string 6,
	 * fret 5 and string 1, fret 7.
	 */
	private DiagramModel board(int... stringFretPairs) {
		DiagramModel board = new Note();
		for (int i = 0; i < stringFretPairs.length; i += 2) {
			Barre dot = new Barre();
			dot.setCell(new Cell(stringFretPairs[i], stringFretPairs[i + 1]));
			board.addDot(dot);
		}
		return board;
	}

	@Test
	void theBaseFretIsTheLowestNoteOfAllSelectedBoards() throws Exception {
		// The lowest of frets 5, 7 and 3 is 3, though it sits on the second board; an open string,
		// fret 0, gives 0.
		assertEquals(3, TransposeUtil.getBaseFret(Arrays.asList(board(6, 5, 1, 7), board(2, 3))));
		assertEquals(0, TransposeUtil.getBaseFret(Collections.singleton(board(4, 0, 3, 2))));
	}

	@Test
	void boardsWithoutNotesHaveNoBaseFret() {
		assertThrows(TransposeException.class, () -> TransposeUtil.getBaseFret(Collections.singleton(board())));
	}
}
