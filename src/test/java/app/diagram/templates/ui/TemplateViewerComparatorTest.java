/*
 * Checks the sort orders that the template viewer and the page size list use, by sorting plain
 * arrays with their comparators outside any viewer. Categories are built from the shared
 * registry's sets, plus one category over all of them. Templates are gathered from every set and
 * compared by their printed names. A last check covers where the custom page format sorts, and the
 * label given to the default format.
 */
package app.diagram.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.format.PageFormat;
import app.diagram.templates.TemplateRegistry;
import app.diagram.templates.TemplateSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

class TemplateViewerComparatorTest {

	/**
	 * Sorts a copy in an array, so the collection passed in keeps its order.
	 */
	private static Object[] sorted(java.util.Comparator comparator, Collection elements) {
		Object[] result = elements.toArray();
		Arrays.sort(result, comparator);
		return result;
	}

	@Test
	void allFirstThenCategoriesThenTemplatesByNumberOfShapes() {
		TemplateRegistry registry = TemplateRegistry.getInstance();
		registry.initialize();
		Collection sets = registry.getTemplateSets();
		TemplateViewerComparator comparator = new TemplateViewerComparator();
		List categories = new ArrayList();
		for (Object set : sets) {
			categories.add(new TemplateCategory((TemplateSet) set));
		}
		// A category built over the whole collection of sets is the "All" entry, and it is
		// expected to sort before every single set's category.
		categories.add(new TemplateCategory(sets));
		// The comparator is called with a null viewer as its first argument.
		Object[] byOrder = sorted((a, b) -> comparator.compare(null, a, b), categories);
		assertEquals("All", ((TemplateCategory) byOrder[0]).getName());
		assertEquals("Blank", ((TemplateCategory) byOrder[1]).getName());

		List templates = new ArrayList();
		for (Object set : sets) {
			templates.addAll(((TemplateSet) set).getTemplates());
		}
		Object[] names = Arrays.stream(sorted((a, b) -> comparator.compare(null, a, b), templates))
			.map(Object::toString).toArray();
		assertEquals(Arrays.asList("Blank page", "One diagram", "5 diagrams", "7 diagrams"),
			Arrays.asList(names).subList(0, 4));
		// By number of shapes, 5 × 4 = 20 diagrams must come after 3 × 2 = 6.
		assertTrue(Arrays.asList(names).indexOf("5 x 4 diagrams") > Arrays.asList(names).indexOf("3 x 2 diagrams"));
	}

	@Test
	void customPageSizeGoesLastAndTheDefaultIsTagged() {
		// The custom format must sort after every other format. TagLabelProvider adds " (default)"
		// to the page's default format, giving "A4 (default)".
		DefaultFirstComparator comparator = new DefaultFirstComparator(null);
		Object[] formats = sorted((a, b) -> comparator.compare(null, a, b), Arrays.asList(PageFormat.getFormats()));
		assertTrue(((PageFormat) formats[formats.length - 1]).custom);
		assertEquals("A4 (default)", new TagLabelProvider(null).getText(app.diagram.model.Page.getDefaultFormat()));
	}
}
