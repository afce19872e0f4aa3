package app.diagram.model;

import app.diagram.format.PageFormat;

import java.util.Collection;

/**
 * A page of a diagram: the elements placed on it. A new page has the default format.
 */
public abstract class Page {

	/**
	 * Returns the format new pages get.
	 */
	public static PageFormat getDefaultFormat() {
		return PageFormat.getFormats()[0];
	}

	/**
	 * Returns the {@link DiagramElement}s on the page.
	 */
	public abstract Collection getElements();

}
