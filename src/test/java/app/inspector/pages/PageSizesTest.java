package app.inspector.pages;

import static org.junit.jupiter.api.Assertions.*;

import app.common.PageSizeRegistry;
import app.core.PageSize;
import app.core.Unit;

import org.junit.jupiter.api.Test;

class PageSizesTest {

	@Test
	void aPageOfAPaperSizeShowsAsThatPaperAndOtherSizesAsCustom() {
		PageSizeRegistry registry = new PageSizeRegistry();
		PageSize a4 = registry.match(new PageSize(Unit.CENTIMETRES, 21.0, 29.7));
		assertFalse(a4.custom);
		assertEquals("A4", new ColourLabelProvider(null).getText(a4));
		PageSize own = registry.match(new PageSize(Unit.PIXELS, 800, 600));
		assertTrue(own.custom);
		assertEquals("800 x 600 Pixels", own.getDescription());
		ColourViewerComparator order = new ColourViewerComparator(null);
		assertTrue(order.category(a4) < order.category(own));
	}
}
