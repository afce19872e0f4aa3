package app.inspector.sections;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import app.inspector.ui.BasePropertySection;
import app.inspector.ui.RangeValidator;
import app.model.Note;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FretSectionTest {

	private final Shell shell = new Shell(Display.getDefault());
	private final CommandStack stack = new CommandStack();
	private final Note fretboard = new Note();

	@AfterEach
	void close() {
		shell.dispose();
	}

	/** Shows the fretboard in the section as the Properties view does, selected through its edit part. */
	private void show(BasePropertySection section) {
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

	@Test
	void aCheckboxChangeIsOneUndoableStepThatAlsoRestoresTheCheckbox() {
		FretwiresSection section = new FretwiresSection();
		show(section);
		Button rounded = FretwiresSection.getCheckbox(section);
		boolean before = fretboard.hasRoundedFretwireEnds();
		assertEquals(before, rounded.getSelection());
		rounded.setSelection(!before);
		rounded.notifyListeners(SWT.Selection, new Event());
		assertEquals(!before, fretboard.hasRoundedFretwireEnds());
		stack.undo();
		assertEquals(before, fretboard.hasRoundedFretwireEnds());
		assertEquals(before, rounded.getSelection());
	}

	@Test
	void applyButtonsAreEnabledOnlyForFretCountsAndStartingFretsInRange() throws Exception {
		FretSection section = new FretSection();
		String[][] cases = { { "fretCountValidator", "fretCountButton", "2", "3", "36", "37" },
				{ "startFretValidator", "startFretButton", "0", "1", "33", "34" } };
		for (String[] c : cases) {
			Button apply = new Button(shell, SWT.PUSH);
			set(section, c[1], apply);
			RangeValidator validator = (RangeValidator) get(section, c[0]);
			Text text = new Text(shell, SWT.SINGLE);
			validator.setDecoration(new ControlDecoration(text, SWT.LEFT));
			boolean[] enabled = { false, true, true, false };
			for (int i = 0; i < 4; i++) {
				text.setText(c[2 + i]);
				validator.modifyText(modified(text));
				assertEquals(enabled[i], apply.getEnabled(), c[0] + " " + c[2 + i]);
			}
			text.setText("");
			validator.modifyText(modified(text));
			assertFalse(apply.getEnabled());
		}
	}

	private static ModifyEvent modified(Text text) {
		Event event = new Event();
		event.widget = text;
		return new ModifyEvent(event);
	}

	private static Object get(Object owner, String name) throws Exception {
		Field field = FretSection.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private static void set(Object owner, String name, Object value) throws Exception {
		Field field = FretSection.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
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
