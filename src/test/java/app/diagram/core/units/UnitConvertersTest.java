/*
 * Checks page-size unit conversion and the parsing of custom page sizes.
 */
package app.diagram.core.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import app.diagram.core.PageSetup;
import app.diagram.core.PageSetupFactory;
import app.diagram.core.SizeUnit;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class UnitConvertersTest {

	@Test
	void pageSizesConvertToPixelsAndBack() {
		UnitConverter cm = UnitConverters.forUnit(SizeUnit.CENTIMETRES);
		// 21 cm is 21 / 2.54 ≈ 8.268 inches, and at 96 dpi that is about 793.7 pixels.
		assertEquals(794, cm.toPixels(BigDecimal.valueOf(21.0), 96)); // 793.7 rounds to the nearest pixel
		// Converting 794 pixels to centimetres and back returns 794.
		assertEquals(794, cm.toPixels(cm.fromPixels(794, 96), 96));
		// For the pixel unit, dpi plays no part: 640 at 300 dpi stays 640.
		assertEquals(640, UnitConverters.forUnit(SizeUnit.PIXELS).fromPixels(640, 300).intValue());
	}

	@Test
	void customSizesAreReadOrRefused() {
		PageSetupFactory factory = new PageSetupFactory();
		// The format is width, height, unit name, and spaces after the commas are allowed.
		PageSetup custom = factory.parseCustom("20.5, 30,CENTIMETRES");
		assertEquals(SizeUnit.CENTIMETRES, custom.unit);
		assertEquals(20.5, custom.width);
		assertEquals(30.0, custom.height);
		// Empty input, a non-number, an unknown unit and a zero width each give null.
		assertNull(factory.parseCustom(""));
		assertNull(factory.parseCustom("20,x,INCHES"));
		assertNull(factory.parseCustom("20,30,FEET"));
		assertNull(factory.parseCustom("0,30,INCHES"));
		// an unknown paper name (the stored name is a hidden key's value) gives A4
		assertEquals(29.7, factory.fromName("").height);
	}
}
