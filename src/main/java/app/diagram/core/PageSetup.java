package app.diagram.core;

/**
 * A page size in a unit. <code>explicitUnit</code> is set when the size was chosen in that unit, so the page
 * keeps the unit; otherwise the page keeps pixels only.
 */
public class PageSetup {
	public final SizeUnit unit;
	public final double width;
	public final double height;
	public final boolean explicitUnit;

	public PageSetup( SizeUnit unit, double width, double height, boolean explicitUnit ) {
		this.unit = unit;
		this.width = width;
		this.height = height;
		this.explicitUnit = explicitUnit;
	}
}
