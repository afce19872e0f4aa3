/*
 * Maps each SizeUnit to one shared converter; the inches and centimetres converters share PerInch
 * and differ only in how many units make an inch.
 */
package app.diagram.core.units;

import app.diagram.core.SizeUnit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The unit converters, one a {@link SizeUnit}.
 */
public class UnitConverters {
	private static final UnitConverter PIXELS = new UnitConverter() {
		public int toPixels( BigDecimal value, int dpi ) {
			// Pixels ignore dpi and round half up, so 2.5 becomes 3.
			return value.setScale( 0, RoundingMode.HALF_UP ).intValue();
		}

		public BigDecimal fromPixels( int pixels, int dpi ) {
			return BigDecimal.valueOf( pixels );
		}
	};

	private static final UnitConverter INCHES = new PerInch( BigDecimal.ONE );

	private static final UnitConverter CENTIMETRES = new PerInch( new BigDecimal( "2.54" ) );

	private UnitConverters() {
	}

	public static UnitConverter forUnit( SizeUnit unit ) {
		switch ( unit ) {
		case INCHES:
			return INCHES;
		case CENTIMETRES:
			return CENTIMETRES;
		// PIXELS, and any unit not listed above, falls back to the pixel converter.
		default:
			return PIXELS;
		}
	}

	/**
	 * A unit of which a fixed number make one inch; pixels are rounded to the nearest whole pixel.
	 */
	private static class PerInch implements UnitConverter {
		private final BigDecimal unitsPerInch;

		PerInch( BigDecimal unitsPerInch ) {
			this.unitsPerInch = unitsPerInch;
		}

		public int toPixels( BigDecimal value, int dpi ) {
			// Value times dpi over units per inch, rounded half up: 21 cm at 96 dpi is 2016 / 2.54
			// = 793.7, so 794 pixels.
			return value.multiply( BigDecimal.valueOf( dpi ) ).divide( unitsPerInch, 0, RoundingMode.HALF_UP ).intValue();
		}

		public BigDecimal fromPixels( int pixels, int dpi ) {
			// Rounded to DECIMAL64's 16 digits, so 794 pixels back at 96 dpi reads 21.0079… cm
			// rather than exactly 21.
			return BigDecimal.valueOf( pixels ).multiply( unitsPerInch ).divide( BigDecimal.valueOf( dpi ), MathContext.DECIMAL64 );
		}
	}
}
