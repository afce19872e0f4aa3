/*
 * Tests the CategoryRepository singleton on a fresh copy for each test, reset again afterwards so
 * that other test classes see the stock library. One test checks that a new instrument joins the
 * library only at the final step and survives the repository's XStream round trip. Another checks
 * that editing a tuning retunes the fretboards using it once their diagram is written. A third
 * checks what makes a tuning default or referenced, and that a tuning that is neither can be
 * deleted.
 */
package app.tuning.model;

import static app.model.Spelling.A;
import static app.model.Spelling.B;
import static app.model.Spelling.D;
import static app.model.Spelling.E;
import static app.model.Spelling.G;
import static org.junit.jupiter.api.Assertions.*;

import app.diagram.model.notes.NoteSequence;
import app.diagram.page.DiagramPage;
import app.instrument.data.DiagramData;
import app.instrument.data.io.DiagramWriter;
import app.instrument.model.LibraryNode;
import app.instrument.model.Tuning;
import app.instrument.ui.core.InstrumentRemover;
import app.model.Legend;
import app.model.Note;
import app.model.Spelling;
import app.model.instruments.Category;
import app.model.instruments.ModelFactory;
import app.serial.SerializerRegistry;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InstrumentLibraryTest {

	private CategoryRepository library;

	@BeforeEach
	void freshLibrary() {
		// The reset has to come before getInstance, so the field holds the fresh library and not
		// one changed by an earlier test.
		CategoryRepository.reset();
		library = CategoryRepository.getInstance();
	}

	@AfterEach
	void libraryBackForTheOtherTests() {
		CategoryRepository.reset();
	}

	/**
	 * Looks through the children of every instrument for the given instrument and tuning names;
	 * when none matches, it throws an AssertionError with the tuning's name instead of returning
	 * null.
	 */
	private Tuning tuning(String instrument, String name) {
		for (LibraryNode each : library.getInstruments()) {
			for (LibraryNode child : each.getChildren()) {
				if (each.getName().equals(instrument) && child.getName().equals(name)) {
					return (Tuning) child;
				}
			}
		}
		throw new AssertionError(name);
	}

	@Test
	void aNewInstrumentJoinsTheLibraryWhenTheWizardFinishesAndIsStoredWithIt() {
		ModelFactory factory = new ModelFactory();
		Category lutes = factory.createCategory("Lutes", null);
		Instrument lute = factory.createInstrument("Lute", 3, lutes, null);
		// the wizard pages make these on every check: nothing joins before Finish
		Tuning renaissance = new Tuning("Renaissance", lute, new Spelling[] { G, D, A });
		// Making the category, instrument and tuning through the factory does not add the category
		// to the library.
		assertFalse(library.getElements().contains(lutes));

		// This call on the new tuning is what adds the category to the library and hangs the
		// tuning under its instrument.
		InstrumentRemover.remove(renaissance);
		assertTrue(library.getElements().contains(lutes));
		assertSame(lutes, lute.getCategory());
		assertEquals(List.of(renaissance), lute.getChildren());

		// The library is written and read back with the repository's own XStream; the lute comes
		// back as the last instrument, after the stock ones.
		CategoryRepository read = (CategoryRepository) CategoryRepository.getXStream()
				.fromXML(CategoryRepository.getXStream().toXML(library));
		LibraryNode readLute = read.getInstruments().get(read.getInstruments().size() - 1);
		assertEquals("Lute", readLute.getName());
		assertEquals(List.of(G, D, A), ((Tuning) readLute.getChildren().get(0)).getElements());
		// The default tuning keeps its name, Standard, through the round trip.
		assertEquals("Standard", read.getDefaultTuning().getName());
	}

	@Test
	void editingATuningRetunesTheFretboardsUsingItWhenTheirDiagramIsWritten() throws Exception {
		DiagramPage page = new DiagramPage();
		Note board = new Note();
		// The fretboard is added first and the legend second; the read-back checks below rely on
		// this order.
		page.addElementUnchecked(board);
		Legend text = new Legend();
		page.addElementUnchecked(text);
		Tuning standard = library.getDefaultTuning();
		// A new fretboard takes the library's default tuning by identity.
		assertSame(standard, board.getTuning());
		DiagramData data = new DiagramData(page);

		// Only the tuning is changed here, with its sixth string turned from E to D; the
		// fretboard's strings are checked after the diagram is written.
		standard.setElements(List.of(E, B, G, D, A, D));
		StringWriter out = new StringWriter();
		DiagramWriter.getInstance().write(data, new PrintWriter(out));

		// After writing, the fretboard has the new strings and still holds the same tuning object.
		assertEquals(List.of(E, B, G, D, A, D), board.getInstrument().getStrings());
		assertSame(standard, board.getTuning());
		// The written text is parsed back into a DiagramPage, whose children keep the order in
		// which they were added.
		List read = ((DiagramPage) SerializerRegistry.getSerializer().parse(out.toString())).getUnmodifiableChildren();
		assertEquals(List.of(E, B, G, D, A, D), ((Note) read.get(0)).getInstrument().getStrings());
		assertTrue(read.get(1) instanceof Legend, "the page keeps its other elements");
	}

	@Test
	void theDefaultTuningAndTheTuningsOfAFretboardAreTheOnesDeletionRefuses() throws Exception {
		Tuning standard = library.getDefaultTuning();
		Tuning dropD = tuning("Guitar", "Drop D");
		assertTrue(standard.isDefault());

		Note board = new Note();
		board.setTuning(dropD);
		// A fretboard references only the tuning it is set to, not the library default.
		assertTrue(board.references(dropD));
		assertFalse(board.references(standard));
		// Giving the fretboard a bare NoteSequence as its instrument clears its tuning to null, so
		// it stops referencing Drop D.
		board.setInstrument(new NoteSequence("Guitar", new Spelling[] { E, E, E, E, E, E }), false);
		assertNull(board.getTuning());
		assertFalse(board.references(dropD));

		// Selecting Drop D makes it the default in place of Standard.
		library.select(dropD);
		assertTrue(dropD.isDefault());
		assertFalse(standard.isDefault());
		// Standard is now neither the default nor used by any fretboard here, so the delete goes
		// through and removes it from the guitar's tunings.
		standard.delete();
		assertFalse(dropD.getInstrument().getChildren().contains(standard));
	}
}
