/*
 * Runs colour commands on a Note and on a Barre marker it holds. Each test builds a command,
 * executes it, undoes it and reads the colour back, to show that undo restores the colour seen
 * before the command ran.
 */
package app.inspector.colour;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.ModelElement;
import app.model.Note;

import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class ColourCommandsTest {

	private static final RGB RED = new RGB(255, 0, 0);
	private static final RGB BLUE = new RGB(0, 0, 255);

	@Test
	void aMarkerColourSetForTheFirstTimeUndoesToTheFretboardColour() {
		Note fretboard = new Note();
		fretboard.setMarkerColour(BLUE);
		Barre marker = new Barre();
		marker.setCell(new Cell(1, 1));
		fretboard.addDot(marker);
		// Nothing gives the marker a colour of its own, so undo is expected to return the
		// fretboard's marker colour BLUE; this command already reports canUndo before execute.
		ColourCommand command = ColourCommandFactory.noteMarkerFullColour.createCommand(marker, RED, null);
		assertTrue(command.canUndo());
		command.execute();
		assertEquals(RED, marker.getFullColour());
		command.undo();
		assertEquals(BLUE, marker.getFullColour());
	}

	@Test
	void fretboardColourCommandsNeedAColourAndUndoOnlyAfterExecuting() {
		Note fretboard = new Note();
		fretboard.setColour(ModelElement.THIN, BLUE);
		// A null colour makes the nut command refuse to execute.
		assertFalse(ColourCommandFactory.nutColour.createCommand(fretboard, null, null).canExecute());
		// The strings command sets the THIN colour, and it reports canUndo false until execute has
		// run.
		ColourCommand command = new ElementColourFactory("strings", ModelElement.THIN).createCommand(fretboard, RED, null);
		assertFalse(command.canUndo());
		command.execute();
		assertEquals(RED, fretboard.getColour(ModelElement.THIN));
		assertTrue(command.canUndo());
		command.undo();
		assertEquals(BLUE, fretboard.getColour(ModelElement.THIN));
	}
}
