/*
 * Checks that the font sections change the model only through commands on a CommandStack, so that
 * every change can be undone. The first test builds the fretboard section without its Properties
 * page. It puts its own size combo into the private field of FontSectionBase, drives the size
 * listeners by hand, and checks both the model and the title figure. The second test runs the
 * text-element section and the fretboard section through one table of cases. It calls
 * FontSectionBase's own createControls non-virtually through a private method-handle lookup. Then
 * it fires each colour swatch's listeners and also runs the section's colour command.
 */
package app.inspector.ui;

import static org.junit.jupiter.api.Assertions.*;

import a.c.l.property.TextElementFontSection;
import app.dot.editor.ui.ShownPage;
import app.inspector.sections.FretboardFontSection;
import app.model.Legend;
import app.model.Note;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Supplier;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.Test;

class FontSectionTest {

	@Test
	void aSizeChosenFromTheListGivesAFretboardWithoutFontTheDefaultFontAtThatSizeOnTheFigure() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		Note fretboard = new Note();
		fretboard.setTitle("C");
		ShownPage shown = new ShownPage(shell, fretboard);
		FretboardFontSection section = new FretboardFontSection();
		// createControls needs the Properties view's page: the section's size combo, put in its field
		Combo sizes = new Combo(shell, SWT.DROP_DOWN);
		// The field is declared on FontSectionBase and not on the subclass, so getDeclaredField
		// has to be asked of the base class; setAccessible lets the test write the section's
		// private combo.
		Field field = FontSectionBase.class.getDeclaredField("sizeCombo");
		field.setAccessible(true);
		field.set(section, sizes);
		// With two items and the first one selected, the combo starts at size 10, so selecting
		// index 1 below is a real change to 16.
		sizes.setItems(new String[] { "10", "16" });
		sizes.select(0);
		sizes.addVerifyListener(new NumericVerifyListener(section));
		CommandStack stack = new CommandStack();
		// Changes made through the section go onto this stack, which is what lets stack.undo()
		// later take the title font back to none.
		section.setCommandStack(stack);
		shown.select(section, fretboard);
		// The title figure is taken once, before any change, so the later assertion checks that
		// this very figure object got the new font.
		IFigure title = (IFigure) shown.figure(fretboard).getChildren().get(0);

		sizes.select(1); // GTK deletes the old size before it puts the new one in
		// The listener is called directly with a null event, so it has to read the size from the
		// combo itself.
		new FontSizeSelectionListener(section).widgetSelected(null);
		// The fretboard had no title font, so the result is the default font at the chosen size,
		// 16, both in the model and on the figure.
		assertEquals(16, fretboard.getTitleFont().getHeight());
		assertEquals(16, title.getFont().getFontData()[0].getHeight());
		sizes.setText(""); // every digit deleted, then Enter
		new FontSizeSelectionListener(section).widgetDefaultSelected(null);
		assertEquals(16, fretboard.getTitleFont().getHeight());
		// One undo brings the font back to null, which only holds if the empty entry left no
		// further command on top of the size change.
		stack.undo();
		assertNull(fretboard.getTitleFont());
		shell.dispose();
	}

	@Test
	void theTextSwatchAndFontsColourSetTheTextColourAndTheBackgroundSwatchTheBackgroundOfATextBoxOrATitle() throws Throwable {
		Shell shell = new Shell(Display.getDefault());
		Legend text = new Legend();
		// The legend starts with a font of its own, unlike the fretboard, whose title font is
		// unset.
		text.setFont(new FontData("Sans", 10, SWT.NORMAL)); // as the palette makes it
		Note fretboard = new Note();
		ShownPage shown = new ShownPage(shell, text, fretboard);
		// getListeners is a protected method of EventManager, which the swatch control extends;
		// opening it up lets the test fire the swatch's property listeners as its colour dialog
		// would.
		Method listeners = EventManager.class.getDeclaredMethod("getListeners");
		listeners.setAccessible(true);
		RGB red = new RGB(250, 0, 0);
		// Each row holds a section, its element, a getter for the text colour and a getter for the
		// background colour; the two elements keep these colours under different properties, so
		// the suppliers let one loop check both.
		Object[][] cases = { { new TextElementFontSection(), text, (Supplier<RGB>) text::getForeground, (Supplier<RGB>) text::getBackground },
				{ new FretboardFontSection(), fretboard, (Supplier<RGB>) fretboard::getTitleTextColour,
						(Supplier<RGB>) fretboard::getTitleBackgroundColour } };
		for (Object[] c : cases) {
			FontSectionBase section = (FontSectionBase) c[0];
			Supplier<RGB> shownForeground = (Supplier<RGB>) c[2], shownBackground = (Supplier<RGB>) c[3];
			// its own createControls puts the base's controls in a section of the Properties view's page: the base's alone
			MethodHandles.privateLookupIn(section.getClass(), MethodHandles.lookup()).findSpecial(FontSectionBase.class, "createControls",
					MethodType.methodType(void.class, Composite.class, TabbedPropertySheetPage.class), section.getClass()).invoke(section, shell, null);
			// The section gets a fresh stack for each case, so undo only ever reaches this case's
			// own commands.
			CommandStack stack = new CommandStack();
			section.setCommandStack(stack);
			shown.select(section, c[1]);
			// The starting colours are captured after selection, so each assertion and each undo
			// is measured against the element's own colours.
			RGB foreground = shownForeground.get(), background = shownBackground.get();
			ColorChooserControl[] swatches = { section.secondChooserControl, section.chooserControl }; // text, background
			for (ColorChooserControl swatch : swatches) {
				// Each listener gets a COLOR_PROPERTY event with no old value and red as the new
				// one.
				for (Object listener : (Object[]) listeners.invoke(swatch)) { // as a colour chosen in its dialog
					((IPropertyChangeListener) listener).propertyChange(new PropertyChangeEvent(swatch, ColorChooserControl.COLOR_PROPERTY, null, red));
				}
				// The text swatch, index 0, must turn only the foreground red, and the background
				// swatch only the background; the other colour keeps its captured value.
				assertEquals(swatch == swatches[0] ? red : foreground, shownForeground.get());
				assertEquals(swatch == swatches[0] ? background : red, shownBackground.get());
				// Undoing after each swatch means the next swatch starts again from the original
				// colours.
				stack.undo();
			}
			// colourCommand takes the old and the new colour; running it through the stack is what
			// makes the undo below possible.
			stack.execute(section.colourCommand(foreground, red)); // Font...'s colour
			assertEquals(red, shownForeground.get());
			assertEquals(background, shownBackground.get());
			stack.undo();
			// Only the foreground is checked after the undo, because this step never changed the
			// background.
			assertEquals(foreground, shownForeground.get());
		}
		shell.dispose();
	}
}
