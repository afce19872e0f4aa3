package app.core.model;

import app.diagram.page.GuidedElement;

/**
 * A page element with a location, a size and guides, as the editor commands
 * move, clone, cut and paste it.
 */
public abstract class ElementModel2 extends GuidedElement {

	private static final long serialVersionUID = 1L;

	protected ElementModel2() {
	}

	protected ElementModel2(ElementModel2 that) {
		super(that);
	}
}
