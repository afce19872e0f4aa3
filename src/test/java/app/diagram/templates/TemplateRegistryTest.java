/*
 * Checks how TemplateRegistry persists user templates to an XML store file and how it orders its
 * template sets. Each test builds a registry over a file in a JUnit temporary directory, or over
 * null for the built-in sets only, and calls initialize before use. User templates go through
 * addTemplate and are read back by a second registry over the same file. The find helper looks a
 * template up by name across every set.
 */
package app.diagram.templates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.figures.Orientation;
import app.diagram.model.DiagramReader;
import editor.diagram.Diagram;
import editor.diagram.DiagramNode;
import editor.diagram.DiagramPage;
import template.element.GridTemplateBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateRegistryTest {

	/**
	 * Walks every set, then every template in it, and returns the first template whose name
	 * matches exactly, or null when none does.
	 */
	private static DiagramTemplate find(TemplateRegistry registry, String name) {
		for (Iterator sets = registry.getTemplateSets().iterator(); sets.hasNext();) {
			for (Iterator it = ((TemplateSet) sets.next()).getTemplates().iterator(); it.hasNext();) {
				DiagramTemplate template = (DiagramTemplate) it.next();
				if (template.getName().equals(name)) {
					return template;
				}
			}
		}
		return null;
	}

	/**
	 * The constructor alone does not load anything; initialize must run before getTemplateSets or
	 * addTemplate are used.
	 */
	private static TemplateRegistry loaded(File store) {
		TemplateRegistry registry = new TemplateRegistry(store);
		registry.initialize();
		return registry;
	}

	@Test
	void userTemplateIsStoredReloadedAndDeleted(@TempDir Path dir) throws Exception {
		File store = dir.resolve("userTemplates.xml").toFile();
		// The thumbnail's 48 x 83 size is checked again after reloading, to show that the image
		// went through the store.
		Image thumbnail = new Image(Display.getDefault(), 48, 83);
		loaded(store).addTemplate("Mine", new GridTemplateBuilder(true, 2, 3).build(null), thumbnail,
			template.diagram.TemplateRegistry.code);

		// A second registry over the same file sees only what the first one saved.
		TemplateRegistry registry = loaded(store);
		List sets = (List) registry.getTemplateSets();
		// The last set is the user set, and it is kept so that it can be checked after the delete
		// without reloading.
		TemplateSet shown = (TemplateSet) sets.get(sets.size() - 1);
		DiagramTemplate mine = find(registry, "Mine");
		assertTrue(mine instanceof UserTemplate && mine.isUserTemplate() && mine.hasFixedPageSize());
		assertEquals("User", mine.getTemplateSet().getName());
		// A grid builder given 2 and 3 yields 2 × 3 = 6 nodes on the first page.
		assertEquals(6, ((DiagramPage) mine.getDiagram().getPages().get(0)).getNodes().size());
		assertEquals(48, mine.getThumbnail().getBounds().width);
		assertEquals(83, mine.getThumbnail().getBounds().height);

		((UserTemplate) mine).delete();
		assertNull(find(loaded(store), "Mine"));
		assertTrue(shown.getTemplates().isEmpty()); // as a page showing the set sees it
		thumbnail.dispose();
	}

	@Test
	void anUnreadableStoredTemplateLosesNoOtherOnTheNextSave(@TempDir Path dir) throws Exception {
		File store = dir.resolve("userTemplates.xml").toFile();
		TemplateRegistry before = loaded(store);
		Diagram grid = new GridTemplateBuilder(true, 2, 3).build(null);
		before.addTemplate("Damaged", grid, null, template.diagram.TemplateRegistry.code);
		before.addTemplate("Kept", grid, null, template.diagram.TemplateRegistry.code);
		// Inserting an x right after the first diagram tag damages only the first stored template,
		// "Damaged", and leaves "Kept" intact.
		Files.writeString(store.toPath(), Files.readString(store.toPath()).replaceFirst("<diagram>", "<diagram>x"));

		TemplateRegistry registry = new TemplateRegistry(store);
		// Both initialize and a later addTemplate throw, so the store file is never rewritten from
		// a partial load.
		assertThrows(IllegalStateException.class, registry::initialize);
		assertThrows(IllegalStateException.class,
			() -> registry.addTemplate("New", grid, null, template.diagram.TemplateRegistry.code));
		String stored = Files.readString(store.toPath());
		assertTrue(stored.contains("Damaged") && stored.contains("Kept"));
	}

	@Test
	void builtInCategoriesComeFirstAndHoldNoUserTemplates() {
		// A null store gives the built-in sets, with the User set still placed last.
		TemplateRegistry registry = loaded(null);
		List sets = (List) registry.getTemplateSets();
		assertEquals("Blank", ((TemplateSet) sets.get(0)).getName());
		assertEquals("User", ((TemplateSet) sets.get(sets.size() - 1)).getName());
		DiagramTemplate blank = find(registry, "Blank page");
		assertTrue(!blank.isUserTemplate() && !blank.hasFixedPageSize());
	}

	@Test
	void templateDataReadBackIsTheTemplatesGrid() {
		// The "3 x 2 diagrams" template is expected to read back as 6 vertical nodes in 3 distinct
		// columns and 2 distinct rows.
		DiagramTemplate grid = find(loaded(null), "3 x 2 diagrams");
		Diagram diagram = (Diagram) new DiagramReader().read(grid.getTemplateData());
		List nodes = ((DiagramPage) diagram.getPages().get(0)).getNodes();
		Set xs = new HashSet();
		Set ys = new HashSet();
		for (Iterator it = nodes.iterator(); it.hasNext();) {
			DiagramNode node = (DiagramNode) it.next();
			assertEquals(Orientation.VERTICAL, node.getOrientation());
			xs.add(node.getLocation().x);
			ys.add(node.getLocation().y);
		}
		assertEquals(6, nodes.size());
		assertEquals(3, xs.size());
		assertEquals(2, ys.size());
	}
}
