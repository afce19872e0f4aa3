/*
 * Drives the marker property sections the way the Properties view does, on a real Shell with one
 * shared CommandStack, and checks the model, the drawn figures and undo. Helpers add markers to
 * one fretboard, select them through edit parts and a proxy workbench part, and fire SWT selection
 * events by hand. Where createControls cannot run, widgets are put into private fields by
 * reflection. Each test gets fresh fields, and the shell is disposed after it.
 */
package a.c.l.marker;

import static org.junit.jupiter.api.Assertions.*;

import app.chords.model.EdgeModel;
import app.diagram.figures.NoteFigure;
import app.dot.editor.ui.ShownPage;
import app.dot.model.Cell;
import app.dot.model.DefaultFigureStyle;
import app.fretboard.model.Barre;
import app.fretboard.model.Pitch;
import app.inspector.ui.BasePropertySection;
import app.model.DecorationType;
import app.model.FigureStyle;
import app.model.Note;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MarkerSectionsTest {

	private final Note fretboard = new Note();
	private final Shell shell = new Shell(Display.getDefault());
	/**
	 * Every section is given this stack in show, so stack.undo reverts the last command, whichever
	 * section ran it.
	 */
	private final CommandStack stack = new CommandStack();

	@AfterEach
	void close() {
		shell.dispose();
	}

	/**
	 * Adds the marker to the shared fretboard, so all markers of a test share that fretboard's
	 * colours and root.
	 */
	private Barre marker(int string, int fret) {
		Barre marker = new Barre();
		marker.setCell(new Cell(string, fret));
		fretboard.addDot(marker);
		return marker;
	}

	/** Selects the markers in the section as the Properties view does (controls made first where create is set). */
	private void show(BasePropertySection section, boolean create, Object... markers) {
		// False is passed when widgets were already injected with put, or when a section whose
		// controls exist is only reselected.
		if (create) {
			section.createControls(shell, null);
		}
		// Set before setInput and refresh, ahead of any command the test fires.
		section.setCommandStack(stack);
		Object[] parts = new Object[markers.length];
		for (int i = 0; i < markers.length; i++) {
			parts[i] = MarkerColourOptionsTest.partOf(markers[i]);
		}
		// Unlike the proxy in MarkerColourOptionsTest, this one returns 0 for int-returning
		// methods, because null cannot be unboxed to int; all other methods except equals get
		// null.
		IWorkbenchPart editor = (IWorkbenchPart) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IWorkbenchPart.class }, (proxy, method, args) -> method.getName().equals("equals")
						? Boolean.valueOf(proxy == args[0]) : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
		section.setInput(editor, new StructuredSelection(parts));
		// refresh makes the widgets show the new selection, which the tests read back after
		// reselecting.
		section.refresh();
	}

	private static void choose(Combo combo, int index) {
		combo.select(index);
		// Combo.select sends no selection event in SWT, so the listeners are notified by hand with
		// an empty Event.
		combo.notifyListeners(SWT.Selection, new Event());
	}

	private static void toggle(Button button) {
		// Flips the check state first and then notifies, so listeners already see the new state.
		button.setSelection(!button.getSelection());
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Puts a widget the section makes in createControls (which needs the workbench) into its field. */
	private static void put(Object section, String field, Object widget) throws Exception {
		// getDeclaredField looks only at the runtime class, so the field must be declared there
		// and not in a superclass.
		Field f = section.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(section, widget);
	}

	@Test
	void sizeAndOutlineChangeEverySelectedMarkerOfEachShapeOnItsFigureInOneUndoableStep() {
		// b gets a square edge so that both marker shapes are checked.
		Barre a = marker(6, 3), b = marker(5, 5);
		b.setEdge(EdgeModel.SQUARE);
		ShownPage shown = new ShownPage(shell, fretboard);
		SizeAdjustmentSection size = new SizeAdjustmentSection();
		show(size, true, a, b);
		Combo sizes = SizeAdjustmentSection.getSizeCombo(size);
		// Index 1 is what the combo shows for markers still at DEFAULT, and it shows it again
		// after undo.
		assertEquals(1, sizes.getSelectionIndex());
		choose(sizes, 0);
		assertEquals(DefaultFigureStyle.SMALL, a.getSizeAdjustment());
		assertEquals(DefaultFigureStyle.SMALL, b.getSizeAdjustment());
		for (Barre m : new Barre[] { a, b }) {
			IFigure drawn = shown.figure(m);
			// Once the size is SMALL, the first child of a marker's figure is narrower than the
			// figure itself.
			assertTrue(((IFigure) drawn.getChildren().get(0)).getBounds().width < drawn.getBounds().width, "a small marker is drawn smaller");
		}
		// A single undo reverts both markers: a is back to DEFAULT, and b's child again fills the
		// figure.
		stack.undo();
		assertEquals(DefaultFigureStyle.DEFAULT, a.getSizeAdjustment());
		assertEquals(1, sizes.getSelectionIndex());
		assertEquals(shown.figure(b).getBounds(), ((IFigure) shown.figure(b).getChildren().get(0)).getBounds());

		DrawOutlineSection outline = new DrawOutlineSection();
		show(outline, true, a, b);
		NoteFigure drawn = (NoteFigure) shown.figure(a);
		assertFalse(drawn.isContentFlag());
		Button draw = DrawOutlineSection.getDrawOutlineButton(outline);
		toggle(draw);
		assertTrue(a.isOutlined() && b.isOutlined());
		// isContentFlag is the figure state that the outline toggle switches on.
		assertTrue(drawn.isContentFlag(), "an outlined marker is drawn as its outline");
		for (Barre m : new Barre[] { a, b }) {
			// An outlined marker's centre shows the fretboard colour instead of the marker colour,
			// checked for both edges.
			assertEquals(fretboard.getFretboardColour(), shown.centreColour(m), m.getEdge() + " drawn as its outline");
		}
		stack.undo();
		assertFalse(a.isOutlined() || draw.getSelection() || drawn.isContentFlag());
		assertEquals(fretboard.getMarkerColour(), shown.centreColour(b));
	}

	@Test
	void aMarkerSectionOfATabNeverShownIsDisposedWithoutInput() {
		// Passes if dispose throws nothing on a section that never got controls or input.
		new EnharmonicNoteSection().dispose(); // the Properties view makes the sections of each tab its selection has
	}

	@Test
	void theRootBoxSetsTheFretboardRootAndIsOffForTwoMarkersOfOneNote() throws Exception {
		Barre g = marker(6, 3);
		RootNoteSection section = new RootNoteSection();
		// Injected in place of the widget createControls would make; show is called with create
		// false, so it is not replaced.
		Button root = new Button(shell, SWT.CHECK);
		put(section, "rootButton", root);
		show(section, false, g);
		toggle(root);
		assertTrue(g.isRoot());
		// The marker at string 6, fret 3 gives G as the fretboard root, and one undo clears that
		// root again.
		assertEquals(app.model.Spelling.G, fretboard.getRoot());
		stack.undo();
		assertNull(fretboard.getRoot());
		assertFalse(root.getSelection());
		// A second marker at string 1, fret 3 is also a G. With two markers of the same note
		// selected, the box is disabled.
		show(section, false, g, marker(1, 3));
		assertFalse(root.getEnabled());
	}

	@Test
	void aSpellingChosenForOneMarkerLeavesTheOthersShowsOnReselectionAndUndoes() throws Exception {
		Barre low = marker(6, 4), high = marker(1, 4);
		EnharmonicNoteSection section = new EnharmonicNoteSection();
		show(section, true, low);
		Combo spellings = AbstractEnharmonicSection.getEnharmonicCombo(section);
		// Index 0 is the spelling the marker starts with; after undo the combo and the pitch,
		// A_FLAT, come back to it.
		assertEquals(0, spellings.getSelectionIndex());
		choose(spellings, spellings.indexOf("G#"));
		// Only the selected marker changes: high, the same note on string 1, keeps A_FLAT.
		assertEquals(Pitch.G_SHARP, low.getPitch());
		assertEquals(Pitch.A_FLAT, high.getPitch());
		// Reselecting with create false reads the marker again, so the combo shows G# and the
		// apply-to-fretboard button is enabled.
		show(section, false, low);
		assertEquals("G#", spellings.getText());
		assertTrue(AbstractEnharmonicSection.getApplyToFretboardButton(section).getEnabled());
		stack.undo();
		assertEquals(Pitch.A_FLAT, low.getPitch());
		assertEquals(0, spellings.getSelectionIndex());
	}

	@Test
	void threeMarkersWhoseMiddleOneIsSpelledOtherwiseShowNoSpelling() throws Exception {
		Barre first = marker(6, 4), middle = marker(1, 4), last = marker(3, 1);
		EnharmonicNoteSection section = new EnharmonicNoteSection();
		show(section, true, first);
		Combo spellings = AbstractEnharmonicSection.getEnharmonicCombo(section);
		choose(spellings, spellings.indexOf("G#"));
		show(section, false, last);
		// The two outer markers get G# in separate commands, each with only that marker selected.
		choose(spellings, spellings.indexOf("G#"));
		assertEquals(Pitch.A_FLAT, middle.getPitch());
		show(section, false, first, middle, last);
		// Because the three markers are spelled differently, the combo shows no selection, index
		// -1.
		assertEquals(-1, spellings.getSelectionIndex());
	}

	/** The label section with the widgets its createControls would make. */
	private DotLabelOverrideSection labelSection(Combo styles) throws Exception {
		DotLabelOverrideSection section = new DotLabelOverrideSection();
		// labelCombo is put before populateLabelChoices runs, since the tests later find the
		// interval style in that same combo by its description.
		put(section, "labelCombo", styles);
		put(section, "applyToAllButton", new Button(shell, SWT.CHECK));
		put(section, "applyToAllLabel", new Label(shell, SWT.NONE));
		Method fill = DotLabelOverrideSection.class.getDeclaredMethod("populateLabelChoices");
		fill.setAccessible(true);
		fill.invoke(section);
		put(section, "intervalDecoration", new ControlDecoration(styles, SWT.LEFT));
		put(section, "fingeringDecoration", new ControlDecoration(styles, SWT.LEFT));
		return section;
	}

	@Test
	void aLabelStyleChosenForOneMarkerOverridesItAlone() throws Exception {
		Barre a = marker(6, 3), b = marker(1, 3);
		Combo styles = new Combo(shell, SWT.READ_ONLY);
		DotLabelOverrideSection section = labelSection(styles);
		show(section, false, a);
		styles.select(styles.indexOf(app.core.model.ColourSet.INTERVAL.getDescriptionSingular()));
		// Called directly with a null event; the choice comes from the combo selected just above.
		new DotLabelSelectionListener(section).widgetSelected(null);
		assertEquals(DecorationType.INTERVAL, a.getLabel());
		assertNotEquals(DecorationType.INTERVAL, b.getLabel());
		stack.undo();
		// Undo gives a the label that b still has, so both started with the same label.
		assertEquals(b.getLabel(), a.getLabel());
	}

	@Test
	void aResetLabelOfAMarkerOffTheStringsComesBackOnUndo() throws Exception {
		Barre off = marker(7, 3); // left beyond the strings of a six-string fretboard
		off.setLabelOverride(DecorationType.INTERVAL, false);
		DotLabelOverrideSection section = labelSection(new Combo(shell, SWT.READ_ONLY));
		show(section, false, off);
		// The refresh listener resets the label override without any combo choice being made
		// first.
		new DotLabelRefreshListener(section).widgetSelected(null);
		assertNotEquals(DecorationType.INTERVAL, off.getLabel());
		stack.undo();
		assertEquals(DecorationType.INTERVAL, off.getLabel());
	}

	@Test
	void aColourOptionIsChosenOnlyWhenEveryMarkerUsesItAndShowsTheLastMarkersColours() {
		Barre a = marker(6, 3), b = marker(5, 5);
		fretboard.setMarkerColour(new RGB(0, 0, 255));
		a.setBackgroundStyle(FigureStyle.OVERRIDE_COLOUR_PAIR);
		b.setLeftColour(new RGB(255, 0, 0));
		List both = Arrays.asList(a, b);
		// Index 2 is the colour-pair option, and index 0 is the default option, as in
		// MarkerColourOptionsTest.
		List options = new BackgroundColourOverrideSection().getSubSections();
		for (Object option : options) {
			((AbstractColourOptionSection) option).createControls(shell, new TabbedPropertySheetWidgetFactory(), 4);
			((AbstractColourOptionSection) option).refreshSelection(both);
			// Only a uses OVERRIDE_COLOUR_PAIR, so for the mixed pair no option is checked.
			assertFalse(((AbstractColourOptionSection) option).toggleButton.getSelection());
		}
		b.setBackgroundStyle(FigureStyle.OVERRIDE_COLOUR_PAIR);
		AbstractColourOptionSection pair = (AbstractColourOptionSection) options.get(2);
		pair.refreshSelection(both);
		assertTrue(pair.toggleButton.getSelection());
		// rows[0] shows b's red left colour because b is last in the list; rows[1] shows the
		// fretboard's blue marker colour, which b does not override.
		assertEquals(new RGB(255, 0, 0), pair.rows[0].getRgb());
		assertEquals(new RGB(0, 0, 255), pair.rows[1].getRgb());
	}
}
