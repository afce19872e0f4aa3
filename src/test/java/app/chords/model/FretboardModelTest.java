/*
 * Exercises the fretboard model (a `Note` typed as `DiagramModel`) and its markers (`Barre`). It
 * covers the commands that change the root, a note's enharmonic spelling, barre connections, fret
 * count and fret label mode. It also covers XStream round-tripping and `Cell` arithmetic. JUnit
 * Jupiter makes a new instance for each test method, so each test starts from an empty `board`.
 * Markers are placed only through `dot`.
 */
package app.chords.model;

import static org.junit.jupiter.api.Assertions.*;

import app.core.editor.parts.commands.SetLabelModeCommand;
import app.dot.model.Cell;
import app.core.model.ConnectionType;
import app.core.model.ModelCloner;
import app.editor.command.dot.ChangeNoteEnharmonicOverrideCommand;
import app.editor.command.fretboard.FretCountCommand;
import app.editor.command.fretboard.FretboardChangeRootCommand;
import app.fretboard.model.Barre;
import app.fretboard.model.Pitch;
import app.model.BarreNode;
import app.model.FretLabelMode;
import app.model.Interval;
import app.model.Note;
import app.model.Spelling;
import app.music.model.FailureReason;
import app.music.model.ShapeException;
import editor.commands.CreateConnectionCommand;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FretboardModelTest {

	/**
	 * A new board, whose fret count starts at 5 and whose label mode starts as
	 * `STARTING_FRET_ONLY`, as the undo assertions below show.
	 */
	private final DiagramModel board = new Note();

	/**
	 * Places a new marker at the given string and fret and adds it to the board, so every marker
	 * made here counts among the board's dots.
	 */
	private Barre dot(int string, int fret) {
		Barre dot = new Barre();
		dot.setCell(new Cell(string, fret));
		board.addDot(dot);
		return dot;
	}

	@Test
	void theRootIsANoteAndUndoGivesItBack() {
		Barre g = dot(6, 3);
		Barre c = dot(5, 3);
		// Flagging the string 6, fret 3 marker as root makes the board's root G.
		g.setRoot(true);
		assertEquals(Spelling.G, board.getRoot());
		// Changing the root to C moves the root flag to the string 5 marker. The old root's
		// interval is then measured from C, giving a perfect fifth for G.
		FretboardChangeRootCommand toC = new FretboardChangeRootCommand(board, Spelling.C);
		toC.execute();
		assertTrue(c.isRoot());
		assertFalse(g.isRoot());
		assertEquals(Interval.PERFECT_5TH, g.getInterval());
		// Undo restores the same marker object as root, not an equal one.
		toC.undo();
		assertSame(g, board.getRootBarre());
	}

	@Test
	void aFretboardWideSpellingReachesEveryMarkerOfTheNote() throws Exception {
		Barre low = dot(6, 4);
		Barre high = dot(1, 4);
		assertEquals(Pitch.A_FLAT, high.getPitch());
		// With the fretboard-wide flag true, `G_SHARP` also respells the other marker on fret 4,
		// which defaults to `A_FLAT`.
		ChangeNoteEnharmonicOverrideCommand wide = new ChangeNoteEnharmonicOverrideCommand(low, Pitch.G_SHARP, true);
		wide.execute();
		assertEquals(Pitch.G_SHARP, high.getPitch());
		wide.undo();
		assertEquals(Pitch.A_FLAT, high.getPitch());
		// The board-wide override is set directly here. The command below is marker-only (false),
		// so it changes `low` but leaves `high` at `G_SHARP`, and so does its undo.
		low.setNoteEnharmonicOverride(Pitch.G_SHARP, true);
		ChangeNoteEnharmonicOverrideCommand own = new ChangeNoteEnharmonicOverrideCommand(low, Pitch.A_FLAT, false);
		own.execute();
		assertEquals(Pitch.A_FLAT, low.getPitch());
		assertEquals(Pitch.G_SHARP, high.getPitch());
		own.undo();
		assertEquals(Pitch.G_SHARP, high.getPitch());
		// The call with (false, true) removes the board-wide override, returning `high` to its
		// default `A_FLAT`.
		low.clearNoteEnharmonicOverride(false, true);
		assertEquals(Pitch.A_FLAT, high.getPitch());
	}

	@Test
	void barresJoinMarkersOnOneFretAndAreCopiedWithThem() {
		Barre a = dot(1, 2);
		Barre b = dot(3, 2);
		CreateConnectionCommand other = new CreateConnectionCommand(a, ConnectionType.ELLIPTICAL_BARRE);
		// Fret 4 differs from the source's fret 2, so this barre is refused. The marker made for
		// it stays on the board and later counts among the copy's 3 dots.
		other.setTarget(dot(2, 4));
		assertFalse(other.canExecute());
		CreateConnectionCommand barre = new CreateConnectionCommand(a, ConnectionType.ELLIPTICAL_BARRE);
		barre.setTarget(b);
		assertTrue(barre.canExecute());
		barre.execute();
		// The target side records the connection too.
		assertEquals(1, b.getStemConnections().size());
		assertTrue(board.hasConnections());
		barre.undo();
		assertFalse(board.hasConnections());

		barre.redo();
		// The clone holds new marker objects, which is why `a` itself is absent from the copy
		// while the barre survives.
		DiagramModel copy = (DiagramModel) new ModelCloner().cloneElement(board);
		assertEquals(3, copy.getDots().size());
		assertTrue(copy.hasConnections());
		assertFalse(copy.getDots().contains(a));
	}

	@Test
	void fretCountChangesAreReportedAndUndone() {
		List names = new ArrayList();
		board.addPropertyChangeListener(e -> names.add(e.getPropertyName()));
		// A count of 2 is refused.
		assertFalse(new FretCountCommand(board, 2).canExecute());
		FretCountCommand count = new FretCountCommand(board, 7);
		count.execute();
		assertEquals(7, board.getFretCount());
		// The change fires a property event named `FRETS_PROPERTY`.
		assertTrue(names.contains(DiagramModel.FRETS_PROPERTY));
		count.undo();
		assertEquals(5, board.getFretCount());
	}

	@Test
	void fretNumberPlacesAndTheFrMarkAreSeparateSettingsSeenChangedByListeners() {
		List seen = new ArrayList();
		// Records the mode and the fret-number flag at each event. The two-entry list below shows
		// one event per change, and that each listener sees the new value.
		board.addPropertyChangeListener(e -> seen.add(board.getFretLabelMode() + " " + board.isShowingFretNumbers()));
		SetLabelModeCommand byWire = new SetLabelModeCommand(board, FretLabelMode.BY_FRETWIRE);
		byWire.execute();
		board.setShowingFretNumbers(false);
		assertEquals(List.of("BY_FRETWIRE true", "BY_FRETWIRE false"), seen);
		// With fret numbers hidden, this reads false even in `BY_FRETWIRE` mode.
		assertFalse(board.isShowingFretByFretNumbers());
		byWire.undo();
		assertEquals(FretLabelMode.STARTING_FRET_ONLY, board.getFretLabelMode());
	}

	@Test
	void aSavedFretboardLoadsWithItsMarkersOnIt() {
		dot(6, 3).setRoot(true);
		board.setTitle("G");
		XStream xstream = new XStream();
		// Allows any type to be read back; `processAnnotations` applies the three classes' XStream
		// mapping annotations.
		xstream.addPermission(AnyTypePermission.ANY);
		xstream.processAnnotations(new Class[] { Note.class, Barre.class, Cell.class });
		DiagramModel loaded = (DiagramModel) xstream.fromXML(xstream.toXML(board));
		BarreNode dot = (BarreNode) loaded.getDots().iterator().next();
		// The loaded marker links back to the loaded board, not to the board that was saved.
		assertSame(loaded, dot.getDiagram());
		assertTrue(dot.isRoot());
		assertEquals(new Cell(6, 3), dot.getCell());
		assertEquals(3, dot.getCell().row);
		assertEquals("G", loaded.getTitle());
	}

	@Test
	void cellsCannotGoBehindTheNut() throws Exception {
		// Adding (0, -3) to fret 5 gives fret 2 on the same string.
		assertEquals(new Cell(3, 2), new Cell(3, 5).plus(new Cell(0, -3)));
		// Fret 1 minus 2 lands behind the nut and is reported with the `BEHIND_NUT` reason.
		ShapeException e = assertThrows(ShapeException.class, () -> new Cell(3, 1).plus(new Cell(0, -2)));
		assertEquals(FailureReason.BEHIND_NUT, e.getReason());
		// Moving string 1 by -1 throws a `FretboardException`.
		assertThrows(app.fretboard.model.FretboardException.class, () -> new Cell(1, 1).translate(new Cell(-1, 0)));
	}
}
