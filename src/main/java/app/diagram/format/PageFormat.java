package app.diagram.format;

import app.diagram.core.PageSetup;
import app.diagram.core.PageSetupFactory;

import java.text.DecimalFormat;

/**
 * A named page size to choose from. The custom entry stands for a size the user enters; a format the user
 * entered is custom too.
 */
public class PageFormat {

	private static final String CUSTOM_NAME = "Custom..."; //$NON-NLS-1$

	private static final String[] PAPER_NAMES = { "A4", "A3", "A5", "Letter", "Legal" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private static final PageFormat[] formats;

	static {
		PageSetupFactory factory = new PageSetupFactory();
		formats = new PageFormat[PAPER_NAMES.length + 1];
		for (int i = 0; i < PAPER_NAMES.length; i++) {
			formats[i] = new PageFormat(PAPER_NAMES[i], factory.fromName(PAPER_NAMES[i]), false);
		}
		formats[PAPER_NAMES.length] = new PageFormat(CUSTOM_NAME, null, true);
	}

	public final String name;

	public final boolean custom;

	/** The size, null for the custom entry. */
	public final PageSetup setup;

	public PageFormat(String name, PageSetup setup, boolean custom) {
		this.name = name;
		this.setup = setup;
		this.custom = custom;
	}

	/**
	 * Creates a custom format of the given size.
	 */
	public PageFormat(PageSetup setup) {
		this(CUSTOM_NAME, setup, true);
	}

	/**
	 * Returns the papers, the default (A4) first, and the custom entry last.
	 */
	public static PageFormat[] getFormats() {
		return formats.clone();
	}

	/**
	 * Returns the size as "width x height unit", or an empty text for the custom entry.
	 */
	public String getSizeText() {
		if (setup == null) {
			return ""; //$NON-NLS-1$
		}
		DecimalFormat number = new DecimalFormat("0.##"); //$NON-NLS-1$
		return number.format(setup.width) + " x " + number.format(setup.height) + " " //$NON-NLS-1$ //$NON-NLS-2$
			+ setup.unit.name().toLowerCase();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PageFormat)) {
			return false;
		}
		PageFormat other = (PageFormat) obj;
		if (custom != other.custom || !name.equals(other.name)) {
			return false;
		}
		return setup == null ? other.setup == null : other.setup != null && setup.unit == other.setup.unit
			&& setup.width == other.setup.width && setup.height == other.setup.height;
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + (custom ? 1 : 0);
	}

}
