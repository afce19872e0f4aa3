/*
 * Follows a generated scale from the wizard's model to dots on a fretboard. elementsFor maps the
 * selected fretboard to a ScaleElement; wizard-side commands on their own CommandStack fill that
 * element; createDots then turns the element into one command on the editor's stack. A single undo
 * of that command must restore the fretboard exactly as it was before.
 */
package generator.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.DiagramModel;
import app.core.commands.scale.attribute.AddAttributeCommand;
import app.core.commands.scale.attribute.RemoveAttributeCommand;
import app.core.commands.scale.attribute.SetDefaultCommand;
import app.core.commands.scale.element.SetElementValueCommand;
import app.core.commands.scale.element.SetRangeMaxCommand;
import app.core.commands.scale.element.SetRangeMinCommand;
import app.core.generator.ScaleRecordSet;
import app.core.model.MarkerStyle;
import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;
import app.dot.editor.ui.EditPartNode;
import app.dot.model.Cell;
import app.editor.command.dot.CreateDotCommand;
import app.fretboard.model.Barre;
import app.model.BarreNode;
import app.model.Note;
import app.model.Spelling;
import app.music.model.Config;
import app.music.model.Element;
import app.plugin.Criteria;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

class ScaleGeneratorHandlerTest {

	@Test
	void aGeneratedCagedScaleBecomesOneUndoableStepOfMarkersOnTheSelectedFretboard() {
		Note fretboard = new Note();
		Map<ScaleElement, DiagramModel> elements =
				ScaleGeneratorHandler.elementsFor(new StructuredSelection(new EditPartNode(fretboard)));
		// One fretboard is selected, so the map holds a single element.
		ScaleElement element = elements.keySet().iterator().next();
		ScaleRecordSet cMajor = new ScaleRecordSet(Config.C, Arrays.asList(Element.UNISON, Element.MAJOR_2ND,
				Element.MAJOR_3RD, Element.PERFECT_4TH, Element.PERFECT_5TH, Element.MAJOR_6TH, Element.MAJOR_7TH),
				Criteria.C_SHAPE, true, MarkerStyle.SQUARE);
		CommandStack wizardStack = new CommandStack();
		// The generated attributes are added through AddAttributeCommand, the same way the wizard
		// adds them.
		for (ScaleAttribute attribute : cMajor.generate(element, 0, 0)) {
			wizardStack.execute(new AddAttributeCommand(attribute, element));
		}
		int generated = element.getAttributes().size();
		assertTrue(generated > 0);

		CommandStack editorStack = new CommandStack();
		editorStack.execute(ScaleGeneratorHandler.createDots(elements));

		Collection dots = fretboard.getDots();
		// One dot per generated attribute; each dot's cell must hold an attribute, and the ordinal
		// of its note must be in the C major set.
		assertEquals(generated, dots.size());
		Set<Integer> cMajorSemitones = new HashSet<Integer>(Arrays.asList(0, 2, 4, 5, 7, 9, 11));
		for (Iterator i = dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			assertNotNull(element.getAttribute(dot.getCell()));
			assertTrue(cMajorSemitones.contains(fretboard.getStringSet().noteAt(dot.getCell()).ordinal()));
		}
		// One undo removes every dot and leaves nothing to undo, so createDots produced a single
		// compound step.
		editorStack.undo();
		assertTrue(fretboard.getDots().isEmpty());
		assertFalse(editorStack.canUndo());
	}

	@Test
	void clearingExistingMarkersTheRootTheTitleAndTheFretsShownChosenInTheWizardReachTheFretboard() {
		Note fretboard = new Note();
		fretboard.setFretCount(12);
		Barre old = new Barre();
		old.setCell(new Cell(1, 1));
		// The old dot is added by executing the command directly, outside any stack, so the editor
		// stack's undo has to bring it back on its own.
		new CreateDotCommand(old, fretboard).execute();
		Map<ScaleElement, DiagramModel> elements =
				ScaleGeneratorHandler.elementsFor(new StructuredSelection(new EditPartNode(fretboard)));
		ScaleElement element = elements.keySet().iterator().next();
		// the wizard's commands for "clear existing", A minor pentatonic over frets 5-8, root, title and range
		CommandStack wizardStack = new CommandStack();
		for (ScaleAttribute attribute : element.getAttributes()) {
			wizardStack.execute(new RemoveAttributeCommand(attribute, element));
		}
		ScaleRecordSet aMinorPentatonic = new ScaleRecordSet(Config.A, Arrays.asList(Element.UNISON,
				Element.MINOR_3RD, Element.PERFECT_4TH, Element.PERFECT_5TH, Element.MINOR_7TH), null, false,
				MarkerStyle.SQUARE);
		ScaleAttribute root = null;
		// Only frets 5 to 8 are generated; the first attribute whose key resolves to A is taken as
		// the root and marked as default.
		for (ScaleAttribute attribute : aMinorPentatonic.generate(element, 5, 8)) {
			wizardStack.execute(new AddAttributeCommand(attribute, element));
			if (root == null && element.getDefinition().lookup(attribute.getKey()) == Config.A) {
				root = attribute;
				wizardStack.execute(new SetDefaultCommand(attribute, true));
			}
		}
		wizardStack.execute(new SetElementValueCommand(element, "A Minor Pentatonic"));
		// Range 3 to 8 becomes starting fret 3 and fret count 8 on the fretboard.
		wizardStack.execute(new SetRangeMinCommand(element, 3));
		wizardStack.execute(new SetRangeMaxCommand(element, 8));

		CommandStack editorStack = new CommandStack();
		editorStack.execute(ScaleGeneratorHandler.createDots(elements));
		// The old dot at (1, 1) is gone, the dot count matches the element's attributes, and every
		// fret lies between 5 and 8.
		assertNull(fretboard.getDot(new Cell(1, 1)));
		assertEquals(element.getAttributes().size(), fretboard.getDots().size());
		for (Iterator i = fretboard.getDots().iterator(); i.hasNext();) {
			int fret = ((BarreNode) i.next()).getCell().fret;
			assertTrue(fret >= 5 && fret <= 8);
		}
		assertEquals(Spelling.A, fretboard.getRoot());
		assertEquals("A Minor Pentatonic", fretboard.getTitle());
		assertEquals(3, fretboard.getStartingFret());
		assertEquals(8, fretboard.getFretCount());

		// Undo brings back only the old dot, clears the root and restores starting fret 1 and fret
		// count 12.
		editorStack.undo();
		assertEquals(Arrays.asList(old), new java.util.ArrayList(fretboard.getDots()));
		assertNull(fretboard.getRoot());
		assertEquals(1, fretboard.getStartingFret());
		assertEquals(12, fretboard.getFretCount());
	}
}
