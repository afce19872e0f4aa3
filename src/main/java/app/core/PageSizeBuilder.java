package app.core;

import org.eclipse.draw2d.geometry.PrecisionDimension;

/**
 * Builds a {@link PageSize} from a dimension and its unit.
 */
public class PageSizeBuilder {

	public PageSize build(PrecisionDimension size, Unit unit) {
		return new PageSize(unit, size.preciseWidth, size.preciseHeight);
	}
}
