package a.c.l.property;

import static org.junit.jupiter.api.Assertions.*;

import app.model.Legend;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.events.VerifyEvent;
import org.junit.jupiter.api.Test;

class TextElementSectionsTest {

	@Test
	void theFontSizeCommandKeepsNameAndStyleAndUndoes() {
		Legend legend = new Legend();
		legend.setFont(new FontData("Serif", 10, SWT.BOLD));
		Command command = new TextElementFontSection().createSizeCommand((app.model.ColourableElement) legend, 14);
		command.execute();
		assertEquals(new FontData("Serif", 14, SWT.BOLD), legend.getFont());
		assertEquals(14, legend.getFontSize());
		command.undo();
		assertEquals(10, legend.getFontSize());
		assertFalse(new TextElementFontSection().createSizeCommand((app.model.ColourableElement) new Legend(), 14).canExecute());
	}

	@Test
	void theMarginFieldTakesDigitsAndDeletionsButNoLetters() {
		MarginVerifyListener listener = new MarginVerifyListener(null);
		Shell shell = new Shell(Display.getDefault());
		Object[][] keys = { { "7", '7', true }, { "x", 'x', false }, { "", '\b', true }, { "", (char) 127, true } };
		for (Object[] key : keys) {
			Event event = new Event();
			event.widget = shell;
			event.text = (String) key[0];
			event.character = ((Character) key[1]).charValue();
			event.keyCode = event.character;
			VerifyEvent verify = new VerifyEvent(event);
			listener.verifyText(verify);
			assertEquals(key[2], Boolean.valueOf(verify.doit), String.valueOf(key[1]));
		}
		shell.dispose();
	}
}
