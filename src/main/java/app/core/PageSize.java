package app.core;

/**
 * A page size: width and height in a unit.
 */
public class PageSize {
	public final Unit unit;
	public final double width;
	public final double height;

	public PageSize(Unit unit, double width, double height) {
		this.unit = unit;
		this.width = width;
		this.height = height;
	}
}
