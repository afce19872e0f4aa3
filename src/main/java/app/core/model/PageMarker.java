package app.core.model;

import app.model.PageElement;

/**
 * The diagram document: the page that is loaded from and saved to a file.
 * It is never copied or cut as an element.
 */
public abstract class PageMarker extends PageElement {

	private static final long serialVersionUID = 1L;

	protected PageMarker() {
	}

	protected PageMarker(PageMarker that) {
		super(that);
	}
}
