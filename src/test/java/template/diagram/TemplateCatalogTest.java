/*
 * Tests the template catalog and the template factory. A loaded catalog must hold four categories
 * and 14 standard templates, and each template's grid must fill its page without overlap. A user
 * template is added last and can be removed again. A template built from XML takes its sizes from
 * the markup, with ${...} placeholders filled from system properties.
 */
package template.diagram;

import static org.junit.jupiter.api.Assertions.*;

import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;
import plugin.templates.Template;
import plugin.templates.TemplateGroup;
import template.element.TemplateFactory;

class TemplateCatalogTest {

	private static TemplateCatalog loaded() throws Exception {
		TemplateCatalog catalog = new TemplateCatalog();
		catalog.load();
		return catalog;
	}

	private static Template find(TemplateCatalog catalog, int kind) {
		for (Object t : catalog.getAllTemplates()) {
			if (((Template) t).getKind() == kind) {
				return (Template) t;
			}
		}
		// fail is generic, so its call can serve as the return value and ends the test when no
		// template has the kind.
		return fail("no template " + kind);
	}

	/**
	 * Copies the nodes of the diagram's first page.
	 */
	private static List<DiagramNode> nodes(Diagram diagram) {
		return new ArrayList<DiagramNode>(((DiagramPage) diagram.getPages().get(0)).getNodes());
	}

	@Test
	void loadGroupsTheStandardTemplatesByCategory() throws Exception {
		TemplateCatalog catalog = loaded();
		assertArrayEquals(new String[] { "Blank", "Horizontal", "Vertical", "User" }, catalog.getCategories());
		assertEquals(14, catalog.getAllTemplates().size());
		for (Object o : catalog.getAllTemplates()) {
			Template t = (Template) o;
			// Kind 1 belongs to group 1, kinds below 20 to group 2 and the rest to group 3; for
			// example kind 12 gives 2 and kind 24 gives 3.
			int category = t.getKind() == 1 ? 1 : t.getKind() < 20 ? 2 : 3;
			assertEquals(category, t.getGroup().getKind(), t.getLabel());
			assertTrue(t.getGroup().getTemplates().contains(t));
			assertFalse(t.isUserDefined());
		}
	}

	@Test
	void standardTemplatesLayTheirGridOnThePage() throws Exception {
		TemplateCatalog catalog = loaded();
		// kind, rows, columns, vertical
		int[][] grids = { { 10, 5, 1, 0 }, { 11, 7, 1, 0 }, { 12, 5, 2, 0 }, { 13, 7, 2, 0 }, { 14, 1, 1, 0 },
			{ 20, 2, 3, 1 }, { 21, 3, 3, 1 }, { 22, 2, 5, 1 }, { 23, 3, 4, 1 }, { 24, 3, 5, 1 }, { 25, 4, 4, 1 },
			{ 26, 4, 5, 1 }, { 27, 1, 1, 1 } };
		assertTrue(nodes(find(catalog, 1).getDiagram()).isEmpty());
		for (int[] grid : grids) {
			Diagram diagram = find(catalog, grid[0]).createDiagram(null);
			DiagramPage page = (DiagramPage) diagram.getPages().get(0);
			List<DiagramNode> cells = nodes(diagram);
			// A grid has rows times columns nodes; for kind 24 that is 3 by 5, so 15.
			assertEquals(grid[1] * grid[2], cells.size(), "cells of " + grid[0]);
			// Distinct y values count the rows and distinct x values the columns, so cells in one
			// row must share a y.
			Set<Integer> ys = new HashSet<Integer>(), xs = new HashSet<Integer>();
			for (DiagramNode cell : cells) {
				ys.add(cell.getLocation().y);
				xs.add(cell.getLocation().x);
				assertEquals(grid[3] == 1 ? "VERTICAL" : "HORIZONTAL", cell.getOrientation().name());
				assertTrue(cell.getLocation().x >= 0 && cell.getLocation().y >= 0);
				assertTrue(cell.getLocation().x + cell.getSize().width <= page.getSize().width, "width " + grid[0]);
				assertTrue(cell.getLocation().y + cell.getSize().height <= page.getSize().height, "height " + grid[0]);
				// Each pair of cells is checked, and a cell is skipped only against itself.
				for (DiagramNode other : cells) {
					assertTrue(other == cell || !new org.eclipse.draw2d.geometry.Rectangle(cell.getLocation(),
						cell.getSize()).intersects(new org.eclipse.draw2d.geometry.Rectangle(other.getLocation(),
							other.getSize())), "overlap in " + grid[0]);
				}
			}
			assertEquals(grid[1], ys.size(), "rows of " + grid[0]);
			assertEquals(grid[2], xs.size(), "columns of " + grid[0]);
		}
	}

	@Test
	void userTemplatesFollowTheStandardOnesAndCanBeRemoved() throws Exception {
		TemplateCatalog catalog = loaded();
		Diagram content = new Diagram();
		// A template added with kind TemplateRegistry.code is listed after all the standard ones.
		catalog.addTemplate("Mine", content, null, TemplateRegistry.code);
		List<Object> all = new ArrayList<Object>(catalog.getAllTemplates());
		Template mine = (Template) all.get(all.size() - 1);
		assertEquals("Mine", mine.getLabel());
		assertSame(content, mine.getDiagram());
		assertTrue(mine.isUserDefined());
		for (Object t : all.subList(0, all.size() - 1)) {
			assertFalse(((Template) t).isUserDefined());
		}
		TemplateGroup user = mine.getGroup();
		assertEquals(TemplateRegistry.code, user.getKind());
		assertTrue(user.getTemplates().contains(mine));

		// Removal takes the template out of both the catalog and its group, which leaves the 14
		// standard templates.
		catalog.removeTemplate(mine);
		assertFalse(catalog.getAllTemplates().contains(mine));
		assertFalse(user.getTemplates().contains(mine));
		assertEquals(14, catalog.getAllTemplates().size());
	}

	@Test
	void userTemplateIsRebuiltFromItsXml() throws Exception {
		// Sets the property that the ${template.test.width} placeholder in the XML resolves to, so
		// the first node is 120 wide.
		System.setProperty("template.test.width", "120");
		String xml = "<diagram><page><size width=\"600\" height=\"800\"/>"
			+ "<node orientation=\"VERTICAL\"><location x=\"40\" y=\"60\"/><size width=\"${template.test.width}\" height=\"160\"/></node>"
			+ "<node orientation=\"HORIZONTAL\"><location x=\"200\" y=\"60\"/><size width=\"160\" height=\"90\"/></node>"
			+ "</page></diagram>";
		Template template = new TemplateFactory().createFromXml(100, "Saved", xml, null, null);
		Diagram diagram = template.getDiagram();
		assertEquals(600, ((DiagramPage) diagram.getPages().get(0)).getSize().width);
		List<DiagramNode> cells = nodes(diagram);
		assertEquals(2, cells.size());
		assertEquals("VERTICAL", cells.get(0).getOrientation().name());
		assertEquals(120, cells.get(0).getSize().width);
		assertEquals(200, cells.get(1).getLocation().x);
	}
}
