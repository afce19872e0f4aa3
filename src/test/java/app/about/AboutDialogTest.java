package app.about;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.core.CommonMessages;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.ui.internal.ProductProperties;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** Help > About: the licence state in the about text of the program's product. */
class AboutDialogTest {

	@Test
	void aboutShowsTheLicenceStateInTheTextOfTheProductTheStartNames() throws Exception {
		Element product;
		try (InputStream in = getClass().getResourceAsStream("/plugin.xml")) {
			product = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("product").item(0);
		}
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("../product/src/main/rcp/configuration/config.ini")) {
			config.load(in);
		}
		String bundle;
		try (InputStream in = new FileInputStream("../../META-INF/MANIFEST.MF")) {
			bundle = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0];
		}
		assertEquals(bundle + "." + ((Element) product.getParentNode()).getAttribute("id"), config.getProperty("eclipse.product"));
		assertEquals(config.getProperty("eclipse.application"), product.getAttribute("application"));

		// the product has no about text of its own: the licence state is all of it
		IProduct declared = (IProduct) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IProduct.class },
				(proxy, method, args) -> null);
		Method format = AboutDialog.class.getDeclaredMethod("formatLicenseText", String.class);
		format.setAccessible(true);
		// the dialog's constructor asks the running platform for its features; formatting needs none of them
		Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafe.setAccessible(true);
		Object dialog = unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), AboutDialog.class);
		assertEquals(CommonMessages.AboutNeckDiagramsDialog_messageLicenseUnregistered,
				format.invoke(dialog, ProductProperties.getAboutText(declared)));
	}
}
