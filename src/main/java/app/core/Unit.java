package app.core;

/**
 * The units a page size can be given in.
 */
public enum Unit {
	PIXELS("Pixels"), //$NON-NLS-1$
	INCHES("Inches"), //$NON-NLS-1$
	CENTIMETRES("Centimetres"); //$NON-NLS-1$

	/** The text of the unit's radio button. */
	public final String unitDescription;

	private Unit(String description) {
		unitDescription = description;
	}
}
