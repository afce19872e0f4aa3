package app.diagram.core.units;

import app.core.Unit;
import app.diagram.core.SizeUnit;

import java.math.BigDecimal;

/**
 * Converts lengths in one unit to and from pixels at a given resolution (dots per inch).
 */
public interface UnitConverter {
	int toPixels( BigDecimal value, int dpi );

	BigDecimal fromPixels( int pixels, int dpi );

	/**
	 * The converter for a unit of the custom page size dialog. Its units are the page's {@link SizeUnit}s under
	 * the same constant names.
	 */
	static UnitConverter forUnit( Unit unit ) {
		return UnitConverters.forUnit( SizeUnit.valueOf( unit.name() ) );
	}
}
