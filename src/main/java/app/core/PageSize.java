package app.core;

import java.text.DecimalFormat;

/**
 * A page size: width and height in a unit.
 */
public class PageSize {
	public final Unit unit;
	public final double width;
	public final double height;

	/** The name the page size lists show: a paper's name, or the size itself. */
	public final String name;
	/** True for a size of the user's own, false for a named paper size. */
	public final boolean custom;

	public PageSize(Unit unit, double width, double height) {
		this(null, unit, width, height);
	}

	/** A named paper size; a null name makes a custom size. */
	public PageSize(String name, Unit unit, double width, double height) {
		this.unit = unit;
		this.width = width;
		this.height = height;
		this.custom = name == null;
		this.name = custom ? getDescription() : name;
	}

	/** The size as text, such as "21 x 29.7 Centimetres". */
	public String getDescription() {
		DecimalFormat format = new DecimalFormat("0.##"); //$NON-NLS-1$
		return format.format(width) + " x " + format.format(height) + " " + unit.unitDescription; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Sizes are equal when their unit, width and height are. */
	public boolean equals(Object other) {
		if (!(other instanceof PageSize)) {
			return false;
		}
		PageSize that = (PageSize) other;
		return unit == that.unit && width == that.width && height == that.height;
	}

	public int hashCode() {
		return unit.hashCode() ^ Double.hashCode(width) ^ Double.hashCode(height) * 31;
	}
}
