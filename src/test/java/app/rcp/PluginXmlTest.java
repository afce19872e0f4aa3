/*
 * Reads plugin.xml from the test classpath and loads every class that one of its elements names in
 * a class attribute. It then checks that the application entry point and the perspective have the
 * right types and that the perspective's id matches Perspective.ID. Last, it reads the bundle
 * manifest from a path relative to the working directory and checks the Bundle-Activator class.
 */
package app.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.ui.IPerspectiveFactory;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleActivator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The start as the workbench finds it: plugin.xml and the manifest name classes that load and have the right type. */
class PluginXmlTest {

	@Test
	void everyClassThatThePluginDeclaresLoads() throws Exception {
		Document plugin;
		try (InputStream in = getClass().getResourceAsStream("/plugin.xml")) {
			plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		// The "*" tag name matches every element in the document, in document order.
		NodeList all = plugin.getElementsByTagName("*");
		int classes = 0;
		for (int i = 0; i < all.getLength(); i++) {
			String name = ((Element) all.item(i)).getAttribute("class");
			if (!name.isEmpty()) {
				// A class attribute may carry data after a colon, so only the part before it is
				// loaded; passing false means the class's static initialisers do not run.
				Class.forName(name.split(":")[0], false, getClass().getClassLoader());
				classes++;
			}
		}
		// At least two class attributes must be found, so a plugin.xml that parses but declares
		// almost nothing does not pass.
		assertTrue(classes >= 2);
		Element run = (Element) plugin.getElementsByTagName("run").item(0);
		// Only the first run element and the first perspective element are checked; this forName
		// call does initialise the class.
		assertTrue(IApplication.class.isAssignableFrom(Class.forName(run.getAttribute("class"))));
		Element perspective = (Element) plugin.getElementsByTagName("perspective").item(0);
		assertEquals(Perspective.ID, perspective.getAttribute("id"));
		assertTrue(IPerspectiveFactory.class.isAssignableFrom(Class.forName(perspective.getAttribute("class"))));

		Manifest manifest;
		// The path is resolved against the working directory, so the test needs to run where
		// ../../META-INF/MANIFEST.MF exists.
		try (InputStream in = new java.io.FileInputStream("../../META-INF/MANIFEST.MF")) {
			manifest = new Manifest(in);
		}
		String activator = manifest.getMainAttributes().getValue("Bundle-Activator");
		assertTrue(BundleActivator.class.isAssignableFrom(Class.forName(activator)));
	}
}
