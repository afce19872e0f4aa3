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
	void theMarginFieldAlwaysAcceptsDeletion() {
		MarginVerifyListener listener = new MarginVerifyListener(null);
		Shell shell = new Shell(Display.getDefault());
		for (char c : new char[] { '\b', (char) 127 }) {
			Event event = new Event();
			event.widget = shell;
			event.character = c;
			VerifyEvent verify = new VerifyEvent(event);
			listener.verifyText(verify);
			assertTrue(verify.doit);
		}
		shell.dispose();
	}
}
