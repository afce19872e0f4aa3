package app.inspector.sections;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;

import app.model.Note;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FretSectionTest {

	private Shell shell;
	private FretSection section;
	private final CommandStack stack = new CommandStack();
	private final Note fretboard = new Note();

	@BeforeEach
	void showFretboard() {
		shell = new Shell(Display.getDefault());
		section = new FretSection();
		section.createControls(shell, null);
		section.setCommandStack(stack);
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return null;
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(fretboard);
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("equals")
						? Boolean.valueOf(proxy == args[0]) : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
		section.setInput(editor, new StructuredSelection(part));
		section.refresh();
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	@Test
	void applyingAFretCountIsOneUndoableStepThatAlsoRestoresTheField() {
		int before = fretboard.getFretCount();
		Text text = FretSection.getFretCountText(section);
		assertEquals(String.valueOf(before), text.getText());
		text.setText("12");
		FretSection.getFretCountButton(section).notifyListeners(SWT.Selection, new Event());
		assertEquals(12, fretboard.getFretCount());
		stack.undo();
		assertEquals(before, fretboard.getFretCount());
		assertEquals(String.valueOf(before), text.getText());
	}

	@Test
	void applyButtonsAreEnabledOnlyForFretCountsAndStartingFretsInRange() {
		Text frets = FretSection.getFretCountText(section);
		Button applyFrets = FretSection.getFretCountButton(section);
		frets.setText("2");
		assertFalse(applyFrets.getEnabled());
		frets.setText("36");
		assertTrue(applyFrets.getEnabled());
		frets.setText("37");
		assertFalse(applyFrets.getEnabled());
		frets.setText("");
		assertFalse(applyFrets.getEnabled());

		Text start = FretSection.getStartFretText(section);
		Button applyStart = FretSection.getStartFretButton(section);
		start.setText("0");
		assertFalse(applyStart.getEnabled());
		start.setText("1");
		assertTrue(applyStart.getEnabled());
		start.setText("34");
		assertFalse(applyStart.getEnabled());
	}

	@Test
	void theFretNumberControlsApplyOnlyWhileFretNumbersAreShown() {
		IntervalNoteFilter filter = new IntervalNoteFilter(null);
		fretboard.setShowingFretNumbers(false);
		assertFalse(filter.transform(fretboard, null, null));
		fretboard.setShowingFretNumbers(true);
		assertTrue(filter.transform(fretboard, null, null));
	}
}
