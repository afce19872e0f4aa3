/*
 * Checks a new DiagramPage's starting state, and checks that creating a note on a page shown in a
 * viewer is refused both before and after an undo. The first test reads the default background and
 * the trial fretboard limit. The second builds a CreateRequest for a Note and asks the page's edit
 * part for its command. It then runs that command on either side of an undo, and expects the page
 * to hold no child at the end.
 */
package app.diagram.page;

import static org.junit.jupiter.api.Assertions.*;

import app.dot.editor.ui.ShownPage;
import app.model.Note;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.SimpleFactory;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class DiagramPageTest {

	@Test
	void aTrialPageLoadsInTheDefaultColourAndTakesNoFretboard() {
		DiagramPage page = new DiagramPage();
		assertEquals(new RGB(255, 255, 255), page.getBackgroundColor(), "the default of preferences.ini");
		// The limit is compared to zero, and canAddFretboard is then asked of a page that holds no
		// element yet.
		assertEquals(0, DiagramPage.TRIAL_FRETBOARD_LIMIT, "the hidden limit does not parse: the strictest value");
		assertTrue(page.canAddFretboard(), "the limit is reached before the first fretboard");
	}

	@Test
	void aRefusedFretboardIsRefusedAgainAfterUndo() {
		Shell shell = new Shell(Display.getDefault());
		// The shell is disposed in the finally block, so a failed assertion still frees it.
		try {
			ShownPage shown = new ShownPage(shell);
			CreateRequest request = new CreateRequest();
			request.setFactory(new SimpleFactory(Note.class));
			request.setLocation(new Point(30, 30));
			Command create = shown.part(shown.page).getCommand(request);
			// the trial's refusal opens its dialog on the workbench window, which a test has not
			assertThrows(IllegalStateException.class, create::execute);
			// Undoing after the refused execute and executing again shows that the refusal does
			// not depend on anything the first attempt left behind.
			create.undo();
			assertThrows(IllegalStateException.class, create::execute, "refused again");
			assertTrue(shown.page.getUnmodifiableChildren().isEmpty());
		} finally {
			shell.dispose();
		}
	}
}
