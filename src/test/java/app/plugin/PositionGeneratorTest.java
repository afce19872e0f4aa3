/*
 * Tests the position selectors on a 22-fret, six-string guitar grid. SelectorFactory.create is
 * called with a shape, with a degree or with a fret range, and each result's select(grid,
 * openStrings, context) gives Candidates. The cells helper unwraps the candidates and checks that
 * each cell lies in G major. The remaining tests check the interval arithmetic of Config and
 * Element, and the fret windows of Window.
 */
package app.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dot.model.Cell;
import app.music.model.Candidate;
import app.music.model.Config;
import app.music.model.Context;
import app.music.model.ContextFactory;
import app.music.model.Element;
import app.music.model.Grid;
import app.music.model.fretboard.Fretboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class PositionGeneratorTest {

	/**
	 * The strings run from 1, high E, to 6, low E; so string 6, fret 3 is G, the root the shape
	 * tests start from.
	 */
	private static final Grid GUITAR = new Grid(new Fretboard(22, Config.E, Config.B, Config.G, Config.D, Config.A, Config.E));

	/**
	 * The major scale as intervals from its root: unison, then the 2nd, 3rd, 4th, 5th, 6th and
	 * 7th.
	 */
	private static final List<Element> MAJOR = Arrays.asList(Element.UNISON, Element.MAJOR_2ND, Element.MAJOR_3RD,
			Element.PERFECT_4TH, Element.PERFECT_5TH, Element.MAJOR_6TH, Element.MAJOR_7TH);

	private final Context context = new Context();

	/**
	 * The collection is raw because select returns one. Each cell is checked by the interval from
	 * G to the note at that cell, so every test that uses this helper also checks that all of its
	 * cells are in the scale.
	 */
	private List<Cell> cells(Collection candidates) {
		List<Cell> cells = new ArrayList<Cell>();
		for (Object candidate : candidates) {
			Cell cell = ((Candidate) candidate).getCell();
			assertTrue(MAJOR.contains(Config.G.intervalTo(GUITAR.getFretboard().configAt(cell))), "in G major: " + cell);
			cells.add(cell);
		}
		return cells;
	}

	@Test
	void cagedShapeWalksTheScaleAroundItsRoot() {
		// The E shape of G starts at its root on the low E string, fret 3, and its 17 notes stay
		// within frets 2 to 5.
		List<Cell> cells = cells(new SelectorFactory().create(Config.G, MAJOR, Criteria.E_SHAPE).select(GUITAR, true, context));
		assertEquals(new Cell(6, 3), cells.get(0));
		assertEquals(17, cells.size());
		for (Cell cell : cells) {
			assertTrue(cell.fret >= 2 && cell.fret <= 5, cell.toString());
		}
	}

	@Test
	void cagedShapeWithoutOpenStringsMovesUpAnOctave() {
		// Without open strings, the G shape cannot sit at the nut, so it starts an octave up: fret
		// 15 is 3 + 12.
		List<Cell> cells = cells(new SelectorFactory().create(Config.G, MAJOR, Criteria.G_SHAPE).select(GUITAR, false, context));
		assertEquals(new Cell(6, 15), cells.get(0));
		for (Cell cell : cells) {
			assertTrue(cell.fret >= 11, cell.toString());
		}
	}

	@Test
	void inversionShapeGivesThreeNotesPerStringFromTheChosenDegree() {
		// Degree 1 gives three notes on each of the 6 strings, 18 in all, starting G, A, B at
		// frets 3, 5 and 7 of the low string.
		List<Cell> cells = cells(new SelectorFactory().create(Config.G, MAJOR, 1).select(GUITAR, true, context));
		assertEquals(18, cells.size());
		assertEquals(Arrays.asList(new Cell(6, 3), new Cell(6, 5), new Cell(6, 7)), cells.subList(0, 3));
		for (int i = 0; i < 18; i++) {
			// Integer division by 3 maps cells 0 to 2 to string 6, cells 3 to 5 to string 5, and
			// so on down to cells 15 to 17 on string 1.
			assertEquals(6 - i / 3, cells.get(i).string);
		}
	}

	@Test
	void inversionShapeRunsBeyondTheSixthStringFollowTheRunBefore() {
		// Eight strings: after the first five, the tuning goes on with D, G and C, giving strings
		// 6 to 8.
		Grid eight = new Grid(new Fretboard(22, Config.E, Config.B, Config.G, Config.D, Config.A, Config.D, Config.G, Config.C));
		List<Cell> cells = new ArrayList<Cell>();
		for (Object candidate : new SelectorFactory().create(Config.G, MAJOR, 1).select(eight, true, context)) {
			cells.add(((Candidate) candidate).getCell());
		}
		// The six cells after the first 18 fall in fret on each added string: 11, 9, 7 on string
		// 7, then 12, 11, 9 on string 8.
		assertEquals(Arrays.asList(new Cell(7, 11), new Cell(7, 9), new Cell(7, 7), new Cell(8, 12), new Cell(8, 11), new Cell(8, 9)),
				cells.subList(18, cells.size()));
	}

	@Test
	void fretRangeTakesEveryScaleNoteInsideTheRange() {
		List<Cell> cells = cells(new SelectorFactory().create(Config.G, MAJOR, 5, 8).select(GUITAR, true, context));
		int expected = 0;
		// Every cell in frets 5 to 8 of each string is checked by brute force, and the size check
		// at the end makes sure nothing outside that set was chosen.
		for (int string = 1; string <= 6; string++) {
			for (int fret = 5; fret <= 8; fret++) {
				Cell cell = new Cell(string, fret);
				if (MAJOR.contains(Config.G.intervalTo(GUITAR.getFretboard().configAt(cell)))) {
					expected++;
					assertTrue(cells.contains(cell), cell.toString());
				}
			}
		}
		assertEquals(expected, cells.size());
	}

	@Test
	void stringsWithoutAScaleNoteInTheRangeGiveNothing() {
		List triad = Arrays.asList(Element.UNISON, Element.MAJOR_3RD, Element.PERFECT_5TH);
		// C triad in the single fret 1: only string 2 gives a triad note there, namely the B
		// string at fret 1, which is C.
		Collection closed = new SelectorFactory().create(Config.C, triad, 1, 1).select(GUITAR, false, context);
		assertEquals(1, closed.size());
		assertEquals(new Cell(2, 1), ((Candidate) closed.iterator().next()).getCell());
		// With open strings allowed, the open E and G strings count as well; D and A still have none.
		Collection open = new SelectorFactory().create(Config.C, triad, 1, 1).select(GUITAR, true, context);
		// The count is 4: the one fretted C, plus the open E on strings 1 and 6 and the open G on
		// string 3.
		assertEquals(4, open.size());
		for (Object candidate : open) {
			Candidate c = (Candidate) candidate;
			// Open-string candidates carry the shared default context, and all the others carry
			// the context that was passed in; both are checked by identity.
			assertSame(c.getCell().fret == 0 ? ContextFactory.defaultContext() : context, c.getContext());
		}
	}

	@Test
	void intervalsAreCountedWithinTheOctaveEitherWay() {
		// G up to E is 9 semitones, a major 6th; counted the other way it is 3, a minor 3rd, which
		// is the inverse of the major 6th.
		assertEquals(Element.MAJOR_6TH, Config.G.intervalTo(Config.E));
		assertEquals(Element.MINOR_3RD, Config.G.intervalTo(Config.E, false));
		assertEquals(Element.MINOR_3RD, Element.MAJOR_6TH.inverse());
		// From a major 6th (9) to a perfect 5th (7): counted down it is 2 semitones, and counted
		// up, wrapping the octave, it is 12 - 2 = 10.
		assertEquals(2, Element.MAJOR_6TH.getNumberOfSemitonesTo(Element.PERFECT_5TH, false));
		assertEquals(10, Element.MAJOR_6TH.getNumberOfSemitonesTo(Element.PERFECT_5TH, true));
		assertEquals(Element.MAJOR_3RD, GUITAR.getFretboard().noteAt(3, true));
		assertEquals(Config.C, Config.D.noteAtDistance(-2));
	}

	@Test
	void windowKeepsItsWidthAtTheNutAndMovesAnOctaveWhenTheShapeWouldFallBehindIt() {
		// Window(5, UP, 3) runs from fret 4 to fret 8, five frets wide; the window at the nut
		// keeps that width as 0 to 4.
		Window high = new Window(5, Direction.UP, 3);
		assertEquals(4, high.getStart());
		assertEquals(8, high.getEnd());
		// From string 3, fret 7, the neighbour lies on string 2 at fret 4, inside the 4 to 8
		// window.
		assertEquals(new Cell(2, 4), high.neighbor(new Cell(3, 7), true));
		Window nut = new Window(0, Direction.UP, 3);
		assertEquals(0, nut.getStart());
		assertEquals(4, nut.getEnd());
		// Going down from fret 1 would reach behind the nut, so the window is placed 12 frets
		// higher, at 10 to 14.
		Window behind = new Window(1, Direction.DOWN, 3);
		assertEquals(10, behind.getStart());
		assertEquals(14, behind.getEnd());
	}
}
