/*
 * Checks that the registry's serializer writes a page Guide under its short alias. A newly made
 * DefaultSerializer then reads it back with its orientation and position. The test also checks
 * that an XML naming a JDK type outside the model is refused with XStream's
 * ForbiddenClassException.
 */
package app.serial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.codec.impl.DefaultSerializer;
import app.diagram.page.Guide;

import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class SerializerRegistryTest {

	@Test
	void modelObjectsRoundTripUnderTheirDeclaredAliases() {
		Guide guide = new Guide(true);
		guide.setPosition(40);
		StringWriter out = new StringWriter();
		SerializerRegistry.getSerializer().write(guide, out);
		// The root element must be the alias guide and not the full class name; the output itself
		// is given as the failure message.
		assertTrue(out.toString().startsWith("<guide>"), out.toString());

		// a fresh serializer, as after a restart, knows the page model's aliases before it has written anything
		Object read = new DefaultSerializer().readFrom(new StringReader(out.toString()));
		assertInstanceOf(Guide.class, read);
		// Guide(true) is read back as horizontal, and its position of 40 survives the round trip.
		assertTrue(((Guide) read).isHorizontal());
		assertEquals(40, ((Guide) read).getPosition());
	}

	@Test
	void typesOutsideTheModelAreRefused() {
		// java.awt.Point is not a model type, so parsing it is refused before any object is built.
		assertThrows(ForbiddenClassException.class,
				() -> SerializerRegistry.getSerializer().parse("<java.awt.Point><x>1</x><y>2</y></java.awt.Point>"));
	}
}
