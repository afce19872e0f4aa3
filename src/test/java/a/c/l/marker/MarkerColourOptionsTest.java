/*
 * Checks that the option commands of the marker colour sections change a single selected marker
 * and that undo restores the old value. JUnit makes a new instance for each test, so every test
 * starts with a fresh fretboard that has a blue marker colour, a white marker text colour and one
 * marker at Cell(5, 3).
 */
package a.c.l.marker;

import static org.junit.jupiter.api.Assertions.*;

import app.core.model.ColourOverrideType;
import app.dot.model.Cell;
import app.fretboard.model.Barre;
import app.model.FigureStyle;
import app.model.Note;

import java.lang.reflect.Proxy;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.gef.EditPart;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.junit.jupiter.api.Test;

class MarkerColourOptionsTest {

	private final Note fretboard = new Note();
	private final Barre marker = new Barre();

	MarkerColourOptionsTest() {
		fretboard.setMarkerColour(new RGB(0, 0, 255));
		fretboard.setMarkerTextColour(new RGB(255, 255, 255));
		marker.setCell(new Cell(5, 3));
		fretboard.addDot(marker);
	}

	/** The option's command, with the marker selected in the section. */
	private Command option(MarkerSection section, int index) {
		// The proxy answers equals by identity and returns null for everything else. A method with
		// a primitive return would throw when called, since null cannot be unboxed; the proxy in
		// MarkerSectionsTest returns 0 for int.
		IWorkbenchPart part = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
		section.setInput(part, new StructuredSelection(partOf(marker)));
		// Index 0 is the default option in both sections tested here.
		return ((AbstractColourOptionSection) section.getSubSections().get(index)).createCommand();
	}

	@Test
	void theDefaultTextColourOptionClearsTheOverrideAndUndoRestoresIt() {
		RGB red = new RGB(255, 0, 0);
		marker.setTextColour(red);
		Command reset = option(new TextColourOverrideSection(), 0);
		reset.execute();
		assertNull(marker.getTextColourOverride());
		// White comes from the fretboard's marker text colour set in the constructor.
		assertEquals(new RGB(255, 255, 255), marker.getDefaultTextColour());
		reset.undo();
		assertEquals(red, marker.getTextColour());
	}

	@Test
	void theDefaultBackgroundOptionSetsTheStyleUndoably() {
		marker.setBackgroundStyle(FigureStyle.OVERRIDE_COLOUR_PAIR);
		Command toDefault = option(new BackgroundColourOverrideSection(), 0);
		toDefault.execute();
		assertEquals(ColourOverrideType.DEFAULT, marker.getOverrideType());
		toDefault.undo();
		// Undo restores the override style the test set before the command ran.
		assertEquals(ColourOverrideType.OVERRIDE_COLOUR_PAIR, marker.getOverrideType());
	}

	/** An edit part of the model, as the diagram editor selects it. */
	static EditPart partOf(Object model) {
		// Only the model is set. createFigure and createEditPolicies do nothing, so no viewer or
		// figure is needed; MarkerSectionsTest reuses this too.
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return null;
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(model);
		return part;
	}
}
