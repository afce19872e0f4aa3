package generator.ui;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.DiagramModel;
import app.core.commands.scale.attribute.AddAttributeCommand;
import app.core.generator.ScaleRecordSet;
import app.core.model.MarkerStyle;
import app.core.model.ScaleAttribute;
import app.core.model.ScaleElement;
import app.dot.editor.ui.EditPartNode;
import app.model.BarreNode;
import app.model.Note;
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
		ScaleElement element = elements.keySet().iterator().next();
		ScaleRecordSet cMajor = new ScaleRecordSet(Config.C, Arrays.asList(Element.UNISON, Element.MAJOR_2ND,
				Element.MAJOR_3RD, Element.PERFECT_4TH, Element.PERFECT_5TH, Element.MAJOR_6TH, Element.MAJOR_7TH),
				Criteria.C_SHAPE, true, MarkerStyle.SQUARE);
		CommandStack wizardStack = new CommandStack();
		for (ScaleAttribute attribute : cMajor.generate(element, 0, 0)) {
			wizardStack.execute(new AddAttributeCommand(attribute, element));
		}
		int generated = element.getAttributes().size();
		assertTrue(generated > 0);

		CommandStack editorStack = new CommandStack();
		editorStack.execute(ScaleGeneratorHandler.createDots(elements));

		Collection dots = fretboard.getDots();
		assertEquals(generated, dots.size());
		Set<Integer> cMajorSemitones = new HashSet<Integer>(Arrays.asList(0, 2, 4, 5, 7, 9, 11));
		for (Iterator i = dots.iterator(); i.hasNext();) {
			BarreNode dot = (BarreNode) i.next();
			assertNotNull(element.getAttribute(dot.getCell()));
			assertTrue(cMajorSemitones.contains(fretboard.getStringSet().noteAt(dot.getCell()).ordinal()));
		}
		editorStack.undo();
		assertTrue(fretboard.getDots().isEmpty());
		assertFalse(editorStack.canUndo());
	}
}
