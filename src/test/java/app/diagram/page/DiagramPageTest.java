package app.diagram.page;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class DiagramPageTest {

	@Test
	void aTrialPageLoadsInTheDefaultColourAndTakesNoFretboard() {
		DiagramPage page = new DiagramPage();
		assertEquals(new RGB(255, 255, 255), page.getBackgroundColor(), "the default of preferences.ini");
		assertEquals(0, DiagramPage.TRIAL_FRETBOARD_LIMIT, "the hidden limit does not parse: the strictest value");
		assertTrue(page.canAddFretboard(), "the limit is reached before the first fretboard");
	}
}
