package app.serial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.codec.impl.DefaultSerializer;
import app.diagram.page.ImageElement;

import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.io.StringReader;
import java.io.StringWriter;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.junit.jupiter.api.Test;

class SerializerRegistryTest {

	@Test
	void elementsRoundTripUnderTheirDeclaredAliases() {
		ImageElement element = new ImageElement();
		element.setLocation(new Point(7, 9));
		StringWriter out = new StringWriter();
		SerializerRegistry.getSerializer().write(element, out);
		assertTrue(out.toString().startsWith("<imageElement>"), out.toString());
		assertTrue(out.toString().contains("<location>"));

		// a fresh serializer, as after a restart, knows the alias before it has written anything
		Object read = new DefaultSerializer().readFrom(new StringReader(out.toString()));
		assertInstanceOf(ImageElement.class, read);
		assertEquals(new Point(7, 9), ((ImageElement) read).getLocation());
		assertEquals(new Dimension(128, 128), ((ImageElement) read).getSize());
	}

	@Test
	void typesOutsideTheModelAreRefused() {
		assertThrows(ForbiddenClassException.class,
				() -> SerializerRegistry.getSerializer().parse("<java.awt.Point><x>1</x><y>2</y></java.awt.Point>"));
	}
}
