/*
 * Tests the fretboard property sections against the Note held in the fretboard field. Each test
 * builds or injects a section's widgets on a shared shell and hands the section a selection with
 * an edit part of that Note plus the shared command stack. It then drives the widgets by firing
 * SWT events. The checks cover the model change, undo on that stack reverting it, and the widgets
 * showing the restored value. Several tests reach private widgets by reflection, because
 * createControls needs the workbench for some sections. After each test the shell is disposed and
 * pending display tasks are drained.
 */
package app.inspector.sections;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.figures.FretboardFigure2;
import app.dot.editor.ui.EditPartNode;
import app.dot.editor.ui.ShownPage;
import app.dot.model.Cell;
import app.dot.model.DefaultFigureStyle;
import app.fretboard.model.Barre;
import app.inspector.colour.ColourCommandFactory;
import app.inspector.ui.BasePropertySection;
import app.inspector.ui.ColorEntry;
import app.inspector.ui.RangeValidator;
import app.instrument.model.Tuning;
import app.model.MarkerSize;
import app.model.Note;
import app.model.StringGauge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FretboardSectionsTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh shell, stack and Note;
	 * every section is handed this one stack, so stack.undo reverses whatever the last control
	 * pushed.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	private final CommandStack stack = new CommandStack();
	private final Note fretboard = new Note();

	@AfterEach
	void close() {
		shell.dispose();
		// the instrument gallery's queued selection tasks still run, and find their widgets gone
		runQueuedTasks();
	}

	/** Runs the tasks queued on the display (the gallery's fail here: no plug-in, so no image registry, runs in a test). */
	private static void runQueuedTasks() {
		// readAndDispatch returns false once nothing is queued, which ends the loop; a task that
		// throws SWTException on a disposed widget is swallowed and the loop goes on to the next
		// task.
		for (Display display = Display.getDefault();;) {
			try {
				if (!display.readAndDispatch()) {
					break;
				}
			} catch (SWTException gone) {
			}
		}
	}

	/** Shows the fretboard in the section as the Properties view does (controls made first where create is set). */
	private void show(BasePropertySection section, boolean create) {
		if (create) {
			section.createControls(shell, null);
		}
		// Refresh runs after select so that it reads the Note just handed in.
		select(section);
		section.refresh();
	}

	/** Hands the section the fretboard's part as its input. */
	private void select(BasePropertySection section) {
		// The stack goes in before setInput, so any command the section issues lands on the test's
		// stack.
		section.setCommandStack(stack);
		AbstractGraphicalEditPart part = new AbstractGraphicalEditPart() {
			protected IFigure createFigure() {
				return null;
			}

			protected void createEditPolicies() {
			}
		};
		part.setModel(fretboard);
		// The workbench part is a dynamic proxy: equals compares identity, methods returning int
		// give 0 and every other method gives null, which lets setInput take it without a running
		// workbench.
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("equals")
						? Boolean.valueOf(proxy == args[0]) : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
		section.setInput(editor, new StructuredSelection(part));
	}

	private static void click(Button button, boolean selected) {
		// setSelection sends no event, so Selection listeners are notified by hand with the new
		// state already in place.
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	void theStringGaugeComboSetsTheGaugeAndUndoPutsBothBack() throws Exception {
		StringGaugeSection section = new StringGaugeSection();
		show(section, true);
		// gaugeCombo is private, so it is read by reflection.
		Field field = StringGaugeSection.class.getDeclaredField("gaugeCombo");
		field.setAccessible(true);
		Combo gauges = (Combo) field.get(section);
		StringGauge before = fretboard.getStringGauge();
		assertEquals(before.getDescription(), gauges.getText());
		// A ShownPage over the same Note yields the drawn fretboard figure, so the test can see
		// the gauge reach the drawing: width 1 for string 1 at first, 4 once the gauge is THICK.
		FretboardFigure2 board = ((EditPartNode) new ShownPage(shell, fretboard).part(fretboard)).getFretboardFigure();
		assertEquals(1, board.getGaugeWidth(1));
		// Item order in the combo follows StringGauge ordinals, so THICK.ordinal() picks the THICK
		// entry, as the next assert confirms.
		gauges.select(StringGauge.THICK.ordinal());
		gauges.notifyListeners(SWT.Selection, new Event());
		assertEquals(StringGauge.THICK, fretboard.getStringGauge());
		assertEquals(4, board.getGaugeWidth(1), "the strings are drawn in the gauge");
		// One undo restores the model's gauge and the drawn width, and the combo's text follows.
		stack.undo();
		assertEquals(before, fretboard.getStringGauge());
		assertEquals(1, board.getGaugeWidth(1));
		assertEquals(before.getDescription(), gauges.getText());
	}

	@Test
	void theGaugeShownForOneFretboardIsStillSetOnBothWhenAnotherOfAnotherGaugeIsSelectedToo() throws Exception {
		StringGaugeSection section = new StringGaugeSection();
		show(section, true);
		Combo gauges = (Combo) get(section, "gaugeCombo");
		Note thick = new Note();
		thick.setStringGauge(StringGauge.THICK);
		// With both Notes selected, the combo is set to the first Note's own gauge; after the
		// event the THICK Note must carry that gauge too, so the command applies to every selected
		// fretboard, even when the chosen value matches one of them.
		new ShownPage(shell, fretboard, thick).select(section, fretboard, thick);
		section.refresh();
		gauges.select(fretboard.getStringGauge().ordinal());
		gauges.notifyListeners(SWT.Selection, new Event());
		assertEquals(fretboard.getStringGauge(), thick.getStringGauge());
	}

	@Test
	void markerDotShapeAndOutlineFollowTheirControlsWhichWorkOnlyWhileDotsAreShown() {
		FretboardMarkerDotsSection section = new FretboardMarkerDotsSection();
		// Dots start hidden, so the oval button begins disabled; after the dots checkbox is
		// clicked, show(section, false) refreshes without rebuilding, and the same oval button is
		// checked for being enabled.
		fretboard.setShowingFretMarkerDots(false);
		show(section, true);
		Button dots = FretboardMarkerDotsSection.getFretDotsButton(section);
		Button oval = FretboardMarkerDotsSection.getOvalButton(section);
		assertFalse(dots.getSelection() || oval.getEnabled());
		click(dots, true);
		assertTrue(fretboard.isMarkerDotsVisible());
		show(section, false);
		assertTrue(oval.getEnabled());
		click(oval, true);
		assertTrue(fretboard.isOvalMarkerDots());
		click(FretboardMarkerDotsSection.getOutlineOnlyButton(section), true);
		assertTrue(fretboard.isMarkerDotsOutlined());
		// Two undos remove the outline change and then the oval change, and the oval button is
		// cleared as well.
		stack.undo();
		stack.undo();
		assertFalse(fretboard.isOvalMarkerDots() || oval.getSelection());
	}

	@Test
	void theTitleAndTuningBoxesShowAndHideUndoably() {
		FretboardTitleVisibilitySection title = new FretboardTitleVisibilitySection();
		InstrumentTuningSection tuning = new InstrumentTuningSection();
		show(title, true);
		show(tuning, true);
		// Each row pairs a checkbox with the Note getter it drives, so the same click and undo
		// checks run for the title box and the tuning box.
		Object[][] cases = { { title.getShowTitleButton(), (Predicate<Note>) Note::isTitleVisible },
				{ InstrumentTuningSection.getTuningCheckbox(tuning), (Predicate<Note>) Note::isTuningShown } };
		for (Object[] c : cases) {
			Button box = (Button) c[0];
			Predicate<Note> shown = (Predicate<Note>) c[1];
			boolean before = shown.test(fretboard);
			assertEquals(before, box.getSelection());
			click(box, !before);
			assertEquals(!before, shown.test(fretboard));
			stack.undo();
			assertEquals(before, shown.test(fretboard));
			assertEquals(before, box.getSelection());
		}
	}

	@Test
	void theTitleIsAppliedOnEnterAndUndoPutsTheTextBack() {
		FretboardTitleSection section = new FretboardTitleSection();
		show(section, true);
		Text text = FretboardTitleSection.getTextWidget(section);
		String before = fretboard.getTitle();
		// The first child of the Note's figure is the title Label; it shows the new text after
		// Enter and is hidden again after undo.
		Label title = (Label) new ShownPage(shell, fretboard).figure(fretboard).getChildren().get(0);
		text.setText("E minor");
		// DefaultSelection is the event Enter sends in a single-line Text, so the title is applied
		// without a separate button.
		text.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals("E minor", fretboard.getTitle());
		assertTrue(title.isVisible() && title.getText().equals("E minor"), "the title stands above the board");
		stack.undo();
		assertEquals(before, fretboard.getTitle());
		assertFalse(title.isVisible());
		assertEquals(before, text.getText());
	}

	@Test
	void choosingATuningInTheGalleryRetunesTheFretboardAndUndoGoesBack() {
		InstrumentSection section = new InstrumentSection();
		show(section, true);
		Tuning current = InstrumentSection.getTuning(section);
		assertTrue(current.matches(fretboard.getInstrument()));
		Tuning other = null;
		// The loop keeps the last sibling that is not the current tuning, so other is whichever
		// different tuning comes last under the same parent.
		for (Object t : current.getParent().getChildren()) {
			if (t != current) {
				other = (Tuning) t;
			}
		}
		// openModel applies a tuning as a gallery pick would, and the section's current tuning
		// follows both the change and the undo.
		InstrumentSection.openModel(section, other);
		assertTrue(other.matches(fretboard.getInstrument()));
		assertSame(other, InstrumentSection.getTuning(section));
		stack.undo();
		assertTrue(current.matches(fretboard.getInstrument()));
		assertSame(current, InstrumentSection.getTuning(section));
	}

	@Test
	void aTuningChosenForAFretboardWithNotesMovesThemWhereTheyKeepTheirNotesOrLeavesThemAsAnsweredAndUndoes() throws Exception {
		InstrumentSection section = new InstrumentSection();
		show(section, true);
		Tuning standard = InstrumentSection.getTuning(section), dropD = null;
		for (Object t : standard.getParent().getChildren()) {
			// dropD ends as the sibling named Drop D, or stays null if there is none.
			dropD = ((Tuning) t).getName().equals("Drop D") ? (Tuning) t : dropD;
		}
		Barre g = new Barre(); // G on the low E string
		g.setCell(new Cell(6, 3));
		fretboard.addDot(g);
		// Dialog.getButton is protected, so reflection is used to press a button on the question
		// dialog that openModel opens.
		Method button = Dialog.class.getDeclaredMethod("getButton", int.class);
		button.setAccessible(true);
		for (int answer : new int[] { 0, 1 }) { // Move notes, Do not move notes
			runQueuedTasks(); // before the question's own event loop runs them
			// The timer fires 300 ms later, inside the dialog's own event loop; it finds the
			// dialog through the data of the shell's first child shell and presses button 0 or 1,
			// while openModel waits for the answer.
			Display.getDefault().timerExec(300, () -> {
				try {
					((Button) button.invoke(shell.getShells()[0].getData(), answer)).notifyListeners(SWT.Selection, new Event());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
			InstrumentSection.openModel(section, dropD);
			assertTrue(dropD.matches(fretboard.getInstrument()));
			// Answer 0 moves the G from fret 3 to fret 5 on string 6, keeping the same note once
			// that string is tuned a whole step lower for Drop D; answer 1 leaves it at fret 3.
			assertEquals(new Cell(6, answer == 0 ? 5 : 3), g.getCell());
			stack.undo();
			assertTrue(standard.matches(fretboard.getInstrument()));
			// Undo restores standard tuning and the G's original cell, whichever answer was given.
			assertEquals(new Cell(6, 3), g.getCell());
		}
	}

	/** A fret section whose widget fields hold a widget of their kind: createControls needs the workbench. */
	private FretSection fretSection() throws Exception {
		FretSection section = new FretSection();
		// The walk stops at BasePropertySection, so only FretSection and the classes between the
		// two are filled. Each Control field gets a new widget of its declared type through the
		// (Composite, int) constructor, and each ControlDecoration field gets one on the shell.
		for (Class<?> c = FretSection.class; c != BasePropertySection.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				field.setAccessible(true);
				if (Control.class.isAssignableFrom(field.getType())) {
					field.set(section, field.getType().getConstructor(Composite.class, int.class).newInstance(shell, SWT.NONE));
				} else if (field.getType() == ControlDecoration.class) {
					field.set(section, new ControlDecoration(shell, SWT.LEFT));
				}
			}
		}
		set(section, "model", new FretwireMoveListener(section, section));
		// The two range validators each need a decoration of their own in order to mark a field
		// invalid.
		for (String validator : new String[] { "fretCountValidator", "startFretValidator" }) {
			((RangeValidator) get(section, validator)).setDecoration(new ControlDecoration(shell, SWT.LEFT));
		}
		return section;
	}

	@Test
	void undoOfAStartingFretShowsTheStartingFretItPutsBack() throws Exception {
		FretSection section = fretSection();
		show(section, false);
		Text start = (Text) get(section, "startFretText");
		// A new Note shows starting fret 1; entering 7 with Enter sets it, and undo brings back
		// both the model's 1 and the field's text.
		assertEquals("1", start.getText());
		start.setText("7");
		start.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals(7, fretboard.getStartingFret());
		stack.undo();
		assertEquals(1, fretboard.getStartingFret());
		assertEquals("1", start.getText());
	}

	@Test
	void twoFretboardsWithDifferentMarkerSizesShowNoSize() throws Exception {
		FretSection section = fretSection();
		Combo sizes = (Combo) get(section, "markerSizeCombo");
		// No createControls filled the combo, so it is given two items, SMALL at index 0 and
		// DEFAULT at index 1; the new Note's default size then selects index 1.
		sizes.setItems(new String[] { MarkerSize.SMALL.getDescription(), MarkerSize.DEFAULT.getDescription() });
		show(section, false);
		assertEquals(1, sizes.getSelectionIndex());
		Note small = new Note();
		small.setMarkerSizeAdjustment(DefaultFigureStyle.SMALL);
		new ShownPage(shell, fretboard, small).select(section, fretboard, small);
		section.refresh();
		// A SMALL Note and a default Note selected together disagree, so no item is selected,
		// giving index -1.
		assertEquals(-1, sizes.getSelectionIndex());
	}

	@Test
	void theUseTitleFontRadioSetsItsOwnFontsFlagUndoably() {
		AbstractFollowFretboardTitleFontSection[] sections = { new InstrumentTuningFontSection(), new LegendFontSection(),
				new NoteMarkerRulerFontSection() };
		for (AbstractFollowFretboardTitleFontSection section : sections) {
			// Each pass clears this section's flag first, so the command visibly sets it; after
			// execute only this section reports using the title font, which shows the three flags
			// are separate.
			section.setNoteFlag(fretboard, false);
			Command useTitleFont = new SetNoteFlagCommand(new FretboardSelectionListener(section), fretboard);
			useTitleFont.execute();
			for (AbstractFollowFretboardTitleFontSection other : sections) {
				assertEquals(other == section, other.isUsingFretboardFont(fretboard));
			}
			useTitleFont.undo();
			assertFalse(section.isUsingFretboardFont(fretboard));
		}
	}

	@Test
	void aCheckboxChangeIsOneUndoableStepThatAlsoRestoresTheCheckbox() {
		FretwiresSection section = new FretwiresSection();
		show(section, true);
		Button rounded = FretwiresSection.getCheckbox(section);
		boolean before = fretboard.hasRoundedFretwireEnds();
		assertEquals(before, rounded.getSelection());
		// One Selection event makes one command, so a single undo returns both the model flag and
		// the checkbox.
		rounded.setSelection(!before);
		rounded.notifyListeners(SWT.Selection, new Event());
		assertEquals(!before, fretboard.hasRoundedFretwireEnds());
		stack.undo();
		assertEquals(before, fretboard.hasRoundedFretwireEnds());
		assertEquals(before, rounded.getSelection());
	}

	@Test
	void applyAndEnterTakeOnlyFretCountsAndStartingFretsInRange() throws Exception {
		FretSection section = new FretSection();
		// Only select is called here; the test plugs the Apply button and the Text into the
		// section itself.
		select(section);
		// Each case lists the validator, the apply button, four probe values and the text field.
		// Against enabled below, fret counts 2 and 37 and starting frets 0 and 34 disable Apply,
		// while 3, 36, 1 and 33 enable it, so the ranges are 3 to 36 and 1 to 33.
		String[][] cases = { { "fretCountValidator", "fretCountButton", "2", "3", "36", "37", "fretCountText" },
				{ "startFretValidator", "startFretButton", "0", "1", "33", "34", "startFretText" } };
		for (String[] c : cases) {
			Button apply = new Button(shell, SWT.PUSH);
			set(section, c[1], apply);
			RangeValidator validator = (RangeValidator) get(section, c[0]);
			Text text = new Text(shell, SWT.SINGLE);
			set(section, c[6], text);
			// The fret count field gets ApplyValueListener and the starting fret field gets
			// ApplyTextListener, each acting on Enter.
			text.addSelectionListener(c[6].equals("fretCountText") ? new ApplyValueListener(section) : new ApplyTextListener(section));
			validator.setDecoration(new ControlDecoration(text, SWT.LEFT));
			boolean[] enabled = { false, true, true, false };
			for (int i = 0; i < 4; i++) {
				text.setText(c[2 + i]);
				// modifyText is called directly, so the validator re-checks the new text and sets
				// Apply's enabled state.
				validator.modifyText(modified(text));
				assertEquals(enabled[i], apply.getEnabled(), c[0] + " " + c[2 + i]);
			}
			// An empty field disables Apply as well.
			text.setText("");
			validator.modifyText(modified(text));
			assertFalse(apply.getEnabled());
			// Enter applies the field as Apply does, out of range not at all
			String before = fretboard.getFretCount() + "/" + fretboard.getStartingFret();
			// The out-of-range value comes first and must leave the count and start as they were;
			// the in-range edge value then changes them, so after both cases the Note has 36 frets
			// and starts at fret 33.
			for (String value : new String[] { c[5], c[4] }) {
				text.setText(value);
				validator.modifyText(modified(text));
				text.notifyListeners(SWT.DefaultSelection, new Event());
				assertEquals(value == c[5], before.equals(fretboard.getFretCount() + "/" + fretboard.getStartingFret()), value);
			}
		}
		assertEquals(36, fretboard.getFretCount());
		assertEquals(33, fretboard.getStartingFret());
	}

	/**
	 * The validator's ModifyEvent is built from an Event whose widget is the text field.
	 */
	private static ModifyEvent modified(Text text) {
		Event event = new Event();
		event.widget = text;
		return new ModifyEvent(event);
	}

	private static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Unlike get, the field is always looked up on FretSection, so set works only for
	 * FretSection's own fields.
	 */
	private static void set(Object owner, String name, Object value) throws Exception {
		Field field = FretSection.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	@Test
	void everyColourRowShowsTheFretboardsOwnColourAndChangesItUndoably() {
		FretboardColoursSection colours = new FretboardColoursSection();
		List rows = new ArrayList();
		for (Object tab : colours.getTabNames()) {
			rows.addAll(colours.getItemsForTab((String) tab));
		}
		// Rows come from every tab of the colours section, plus one more row for the marker dots;
		// each row's type makes the command.
		rows.add(new SecondaryColorSection("", ColourCommandFactory.fretMarkerDotColour)); // the marker dots' row
		FretboardFigure2 board = ((EditPartNode) new ShownPage(shell, fretboard).part(fretboard)).getFretboardFigure();
		RGB red = new RGB(250, 0, 0);
		for (Object r : rows) {
			ColorEntry row = (ColorEntry) r;
			RGB before = row.computeColor(fretboard);
			Command change = row.getType().createCommand(fretboard, red, null);
			change.execute();
			assertEquals(red, row.computeColor(fretboard), row.getLabel());
			// Only the first row is checked against the drawing, because its colour is the board's
			// background.
			if (row == rows.get(0)) {
				assertEquals(red, board.getBackgroundColor().getRGB(), "the board in the fretboard colour");
			}
			change.undo();
			assertEquals(before, row.computeColor(fretboard), row.getLabel());
		}
	}

	@Test
	void theFretNumberControlsApplyOnlyWhileFretNumbersAreShown() {
		// The filter answers false while fret numbers are hidden and true once they are shown,
		// which is when the fret number controls apply.
		IntervalNoteFilter filter = new IntervalNoteFilter(null);
		fretboard.setShowingFretNumbers(false);
		assertFalse(filter.transform(fretboard, null, null));
		fretboard.setShowingFretNumbers(true);
		assertTrue(filter.transform(fretboard, null, null));
	}
}
