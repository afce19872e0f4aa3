/*
 * Checks the property sections for text boxes, each built on a `Legend` model. The font size
 * command must keep the font's name and style, undo cleanly, and refuse a legend that has no font.
 * The margin field's verify listener must pass digits and deletions but not letters. The margin
 * and text sections, given a selection of two boxes through `ShownPage`, must write a typed margin
 * to both boxes but leave differing texts alone when the field was not edited. Each widget test
 * makes its own `Shell` on the default `Display` and disposes it at the end.
 */
package a.c.l.property;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.ShownPage;
import app.inspector.ui.TextPropertySection;
import app.model.Legend;

import java.lang.reflect.Field;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.events.VerifyEvent;
import org.junit.jupiter.api.Test;

class TextElementSectionsTest {

	@Test
	void theFontSizeCommandKeepsNameAndStyleAndUndoes() {
		Legend legend = new Legend();
		legend.setFont(new FontData("Serif", 10, SWT.BOLD));
		// Only the height may change: the next assertion compares the whole `FontData`, so a lost
		// "Serif" name or `BOLD` style would fail it.
		Command command = new TextElementFontSection().createSizeCommand((app.model.ColourableElement) legend, 14);
		command.execute();
		assertEquals(new FontData("Serif", 14, SWT.BOLD), legend.getFont());
		assertEquals(14, legend.getFontSize());
		command.undo();
		assertEquals(10, legend.getFontSize());
		// A fresh `Legend` that was never given a font yields a command that cannot execute.
		assertFalse(new TextElementFontSection().createSizeCommand((app.model.ColourableElement) new Legend(), 14).canExecute());
	}

	@Test
	void theMarginFieldTakesDigitsAndDeletionsButNoLetters() {
		MarginVerifyListener listener = new MarginVerifyListener(null);
		Shell shell = new Shell(Display.getDefault());
		// Each row holds the inserted text, the key typed and the expected `doit`. The backspace
		// row and the 127 (DEL) row insert no text, as deletions do.
		Object[][] keys = { { "7", '7', true }, { "x", 'x', false }, { "", '\b', true }, { "", (char) 127, true } };
		for (Object[] key : keys) {
			Event event = new Event();
			event.widget = shell;
			event.text = (String) key[0];
			event.character = ((Character) key[1]).charValue();
			// `keyCode` is filled as well as `character` because `VerifyEvent(Event)` copies both,
			// so the listener sees one consistent key.
			event.keyCode = event.character;
			VerifyEvent verify = new VerifyEvent(event);
			listener.verifyText(verify);
			// The key is the failure message, so a failing row names itself.
			assertEquals(key[2], Boolean.valueOf(verify.doit), String.valueOf(key[1]));
		}
		shell.dispose();
	}

	/**
	 * Builds a text box with the given text and margin and a 10-point plain Serif font, so the
	 * sections have a font to read.
	 */
	private static Legend textBox(String text, int margin) {
		Legend legend = new Legend();
		legend.setText(text);
		legend.setMargin(margin);
		legend.setFont(new FontData("Serif", 10, SWT.NORMAL));
		return legend;
	}

	@Test
	void aMarginTypedForTwoTextBoxesIsSetOnBothThoughTheFirstHasItAlready() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		// The first box already has margin 4 and the second has 9, so typing 4 is a change for
		// only one of them.
		Legend first = textBox("a", 4), second = textBox("b", 9);
		MarginSection section = new MarginSection();
		// createControls needs the Properties view's page: the section's field, put in its place
		Text field = new Text(shell, SWT.SINGLE);
		Field textField = MarginSection.class.getDeclaredField("textField");
		textField.setAccessible(true);
		textField.set(section, field);
		section.setCommandStack(new CommandStack());
		// Presents both boxes as the section's selection, as the Properties view would.
		new ShownPage(shell, first, second).select(section, first, second);
		field.setText("4");
		// Even though "4" equals the first box's margin, applying must still reach the second box:
		// 9 becomes 4.
		section.applyText();
		assertEquals(4, second.getMargin());
		shell.dispose();
	}

	@Test
	void leavingTheTextFieldUnchangedKeepsTheDifferingTextsOfTheSelectedBoxes() throws Exception {
		Shell shell = new Shell(Display.getDefault());
		Legend first = textBox("a", 4), second = textBox("b", 9);
		ShownPage shown = new ShownPage(shell, first, second);
		TextElementTextSection section = new TextElementTextSection();
		// The page argument is null; the section is driven directly, without a Properties view.
		section.createControls(shell, null);
		section.setCommandStack(new CommandStack());
		// With only the first box selected, `refresh` loads "a" into the field.
		shown.select(section, first);
		section.refresh();
		// The field is declared on the `TextPropertySection` superclass, so reflection must look
		// it up there.
		Field textField = TextPropertySection.class.getDeclaredField("textField");
		textField.setAccessible(true);
		Text field = (Text) textField.get(section);
		field.setText("c"); // an edit, applied by Enter
		// `DefaultSelection` is how SWT signals Enter in a single-line `Text`, so this commits "c"
		// to the first box.
		field.notifyListeners(SWT.DefaultSelection, new Event());
		// Reselecting both boxes and refreshing shows their differing texts. Losing focus without
		// typing must then write nothing, so the second box keeps "b".
		shown.select(section, first, second);
		section.refresh();
		field.notifyListeners(SWT.FocusOut, new Event());
		assertEquals("c", first.getText());
		assertEquals("b", second.getText());
		shell.dispose();
	}
}
